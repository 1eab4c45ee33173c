@file:Suppress("ObjectPropertyName", "ObjectPropertyNaming", "UNCHECKED_CAST")

package pl.cytevex.app.worktime

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Composable lambdas used by composables in RoleTimeTracking.kt.
 */
internal object ComposableSingletonsRoleTimeTrackingKt {
  /**
   * Each lambda is built once in this object, so every call site reuses the same instance across
   * recompositions. Keys must stay distinct from each other, and the cast must match the block's
   * shape: RowScope-receiver blocks are Function3 (scope, composer, changed flags).
   */
  internal val lambda_1: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
      key = -1887367554,
      tracked = false,
      block = RoleTimeTrackingLambda1,
  ) as Function3<RowScope, Composer, Int, Unit>

  /**
   * The field number does not match the block's name. This one is the START button content.
   */
  internal val lambda_2: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
      key = 787551074,
      tracked = false,
      block = RoleTimeTrackingLambda6,
  ) as Function3<RowScope, Composer, Int, Unit>

  /**
   * Holds the PAUZA content; its icon and text share one tint.
   */
  internal val lambda_3: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
      key = 1954432063,
      tracked = false,
      block = RoleTimeTrackingLambda7,
  ) as Function3<RowScope, Composer, Int, Unit>

  /**
   * Holds the WZNÓW content, which uses the same PlayArrow icon as START.
   */
  internal val lambda_4: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
      key = 1476677792,
      tracked = false,
      block = RoleTimeTrackingLambda8,
  ) as Function3<RowScope, Composer, Int, Unit>

  internal val lambda_5: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
      key = -1651408515,
      tracked = false,
      block = RoleTimeTrackingLambda9,
  ) as Function3<RowScope, Composer, Int, Unit>

  internal val lambda_6: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
      key = 2029970996,
      tracked = false,
      block = RoleTimeTrackingLambda10,
  ) as Function3<RowScope, Composer, Int, Unit>

  internal val lambda_7: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
      key = 1600768328,
      tracked = false,
      block = RoleTimeTrackingLambda11,
  ) as Function3<RowScope, Composer, Int, Unit>

  internal val lambda_8: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
      key = -2113545727,
      tracked = false,
      block = RoleTimeTrackingLambda12,
  ) as Function3<RowScope, Composer, Int, Unit>

  internal val lambda_9: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
      key = -488219841,
      tracked = false,
      block = RoleTimeTrackingLambda13,
  ) as Function3<RowScope, Composer, Int, Unit>

  internal val lambda_10: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
      key = 1435533563,
      tracked = false,
      block = RoleTimeTrackingLambda2,
  ) as Function3<RowScope, Composer, Int, Unit>

  internal val lambda_11: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
      key = -1898477193,
      tracked = false,
      block = RoleTimeTrackingLambda3,
  ) as Function3<RowScope, Composer, Int, Unit>

  /**
   * These blocks have no RowScope receiver, so they are Function2 (composer, changed flags).
   */
  internal val lambda_12: Function2<Composer, Int, Unit> = composableLambdaInstance(
      key = -95503769,
      tracked = false,
      block = RoleTimeTrackingLambda4,
  ) as Function2<Composer, Int, Unit>

  internal val lambda_13: Function2<Composer, Int, Unit> = composableLambdaInstance(
      key = -387889594,
      tracked = false,
      block = RoleTimeTrackingLambda5,
  ) as Function2<Composer, Int, Unit>
}

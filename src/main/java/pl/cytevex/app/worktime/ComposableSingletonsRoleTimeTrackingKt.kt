@file:Suppress("ObjectPropertyName", "ObjectPropertyNaming")

package pl.cytevex.app.worktime

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Composable lambdas used by composables in RoleTimeTracking.kt.
 */
internal object ComposableSingletonsRoleTimeTrackingKt {
  /**
   * Each lambda is built once in this object, so every call site reuses the same instance across
   * recompositions. Button contents take a RowScope receiver.
   */
  internal val lambda_1: @Composable RowScope.() -> Unit = RoleTimeTrackingContinueWorkLabel

  /**
   * The field number does not match the block's name. This one is the START button content.
   */
  internal val lambda_2: @Composable RowScope.() -> Unit = RoleTimeTrackingStartButtonContent

  /**
   * Holds the PAUZA content; its icon and text share one tint.
   */
  internal val lambda_3: @Composable RowScope.() -> Unit = RoleTimeTrackingPauseButtonContent

  /**
   * Holds the WZNÓW content, which uses the same PlayArrow icon as START.
   */
  internal val lambda_4: @Composable RowScope.() -> Unit = RoleTimeTrackingResumeButtonContent

  internal val lambda_5: @Composable RowScope.() -> Unit = RoleTimeTrackingStopButtonContent

  internal val lambda_6: @Composable RowScope.() -> Unit = RoleTimeTrackingResumeLabel

  internal val lambda_7: @Composable RowScope.() -> Unit = RoleTimeTrackingFinishLabel

  internal val lambda_8: @Composable RowScope.() -> Unit = RoleTimeTrackingHistoryButtonContent

  internal val lambda_9: @Composable RowScope.() -> Unit = RoleTimeTrackingConfirmLabel

  internal val lambda_10: @Composable RowScope.() -> Unit = RoleTimeTrackingStartWorkLabel

  internal val lambda_11: @Composable RowScope.() -> Unit = RoleTimeTrackingBreakLabel

  /**
   * The dialog's title and text have no RowScope receiver.
   */
  internal val lambda_12: @Composable () -> Unit = RoleTimeTrackingStopDialogTitle

  internal val lambda_13: @Composable () -> Unit = RoleTimeTrackingStopDialogText
}

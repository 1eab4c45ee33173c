/*
 * Holds nineteen composable lambdas for the final report screen. Each one wraps a body from a
 * FinalReportLambdaN holder with composableLambdaInstance and is then cast to a plain function
 * type. All fields are built together the first time the object is touched, and every later read
 * returns that same instance, so callers can pass them as slot content without a new lambda on
 * each recomposition. Two shapes alternate: bodies with a RowScope receiver and bodies with none.
 */
package pl.cytevex.app.report

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Cached composable lambdas used by FinalReportScreen.
internal object ComposableSingletonsFinalReportScreen {

    /**
     * The first argument is the key the runtime stores for this lambda, and false marks it as
     * untracked. Every field here has a distinct key, so a new entry needs a value of its own.
     * This RowScope shape can only be invoked where a row scope is available as receiver.
     */
    internal val lambda_1: (RowScope, Composer, Int) -> Unit = composableLambdaInstance(
        -19166275,
        false,
        FinalReportLambda1.lambda1
    ) as (RowScope, Composer, Int) -> Unit

    /**
     * This shape has no receiver, only the Composer and Int the runtime passes to composable
     * bodies. The cast does not check parameter types, so the declared shape must match how the
     * body in FinalReportLambda12 was written.
     */
    internal val lambda_2: (Composer, Int) -> Unit = composableLambdaInstance(
        709336993,
        false,
        FinalReportLambda12.lambda2
    ) as (Composer, Int) -> Unit

    internal val lambda_3: (Composer, Int) -> Unit = composableLambdaInstance(
        -41257189,
        false,
        FinalReportLambda13.lambda3
    ) as (Composer, Int) -> Unit

    internal val lambda_4: (RowScope, Composer, Int) -> Unit = composableLambdaInstance(
        -740080426,
        false,
        FinalReportLambda14.lambda4
    ) as (RowScope, Composer, Int) -> Unit

    internal val lambda_5: (Composer, Int) -> Unit = composableLambdaInstance(
        -1738179745,
        false,
        FinalReportLambda15.lambda5
    ) as (Composer, Int) -> Unit

    internal val lambda_6: (Composer, Int) -> Unit = composableLambdaInstance(
        1068456631,
        false,
        FinalReportLambda16.lambda6
    ) as (Composer, Int) -> Unit

    internal val lambda_7: (RowScope, Composer, Int) -> Unit = composableLambdaInstance(
        1861267991,
        false,
        FinalReportLambda17.lambda7
    ) as (RowScope, Composer, Int) -> Unit

    internal val lambda_8: (RowScope, Composer, Int) -> Unit = composableLambdaInstance(
        -611772903,
        false,
        FinalReportLambda18.lambda8
    ) as (RowScope, Composer, Int) -> Unit

    internal val lambda_9: (Composer, Int) -> Unit = composableLambdaInstance(
        -1346104014,
        false,
        FinalReportLambda19.lambda9
    ) as (Composer, Int) -> Unit

    /**
     * Holder class numbers differ from field numbers: lambda_10 reads FinalReportLambda2 and
     * lambda_2 reads FinalReportLambda12. Find a body by its property name (lambda10), not by the
     * class suffix.
     */
    internal val lambda_10: (Composer, Int) -> Unit = composableLambdaInstance(
        1897714689,
        false,
        FinalReportLambda2.lambda10
    ) as (Composer, Int) -> Unit

    internal val lambda_11: (RowScope, Composer, Int) -> Unit = composableLambdaInstance(
        188725264,
        false,
        FinalReportLambda3.lambda11
    ) as (RowScope, Composer, Int) -> Unit

    internal val lambda_12: (RowScope, Composer, Int) -> Unit = composableLambdaInstance(
        -1792377010,
        false,
        FinalReportLambda4.lambda12
    ) as (RowScope, Composer, Int) -> Unit

    internal val lambda_13: (Composer, Int) -> Unit = composableLambdaInstance(
        -1128835863,
        false,
        FinalReportLambda5.lambda13
    ) as (Composer, Int) -> Unit

    internal val lambda_14: (Composer, Int) -> Unit = composableLambdaInstance(
        -2119387000,
        false,
        FinalReportLambda6.lambda14
    ) as (Composer, Int) -> Unit

    internal val lambda_15: (RowScope, Composer, Int) -> Unit = composableLambdaInstance(
        414973969,
        false,
        FinalReportLambda7.lambda15
    ) as (RowScope, Composer, Int) -> Unit

    internal val lambda_16: (RowScope, Composer, Int) -> Unit = composableLambdaInstance(
        -1566128305,
        false,
        FinalReportLambda8.lambda16
    ) as (RowScope, Composer, Int) -> Unit

    internal val lambda_17: (Composer, Int) -> Unit = composableLambdaInstance(
        -902587158,
        false,
        FinalReportLambda9.lambda17
    ) as (Composer, Int) -> Unit

    internal val lambda_18: (Composer, Int) -> Unit = composableLambdaInstance(
        -1893138295,
        false,
        FinalReportLambda10.lambda18
    ) as (Composer, Int) -> Unit

    /**
     * This is the last of the nineteen entries. Adding one needs a new field, an unused key and a
     * matching holder property.
     */
    internal val lambda_19: (RowScope, Composer, Int) -> Unit = composableLambdaInstance(
        641222674,
        false,
        FinalReportLambda11.lambda19
    ) as (RowScope, Composer, Int) -> Unit
}

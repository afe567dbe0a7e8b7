// Stand-in for Material's ArgbEvaluatorCompat under the copied name app.animation.ColorEvaluator: the framework's ARGB evaluator.
package app.animation;

public class ColorEvaluator extends android.animation.ArgbEvaluator {
}

// Stand-in for Dinamic v2's expression evaluator (shipped shrunk into the unnamed package). The
// expression engine is not rebuilt: no expression yields a value.
package unnamed;

public class ExpressionEvaluator {
    public static Object evaluate(String expression, String module, DinamicContext context) {
        return null;
    }
}

package unnamed;

/**
 * The Dinamic v2 engine's expression helper, one shared instance of which DinamicConstants holds.
 */
public class ExpressionHelper {
}

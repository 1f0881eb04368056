package arithmetic

/** The opaque-predicate helper: (a + b) * c mod m. */
object ArithmeticHelper {
    @JvmStatic
    fun evaluate(a: Int, b: Int, c: Int, m: Int): Int = (a + b) * c % m
}

/**
 * A real-valued function of two variables; QuadraticFunction is one implementation.
 */
public interface FunctionContainer {
    /**
    * fx1x2 - значение функции двух переменных.
    * @param x1 double - координата первой переменной.
    * @param x2 double - координата второй переменной.
    */
    double func(double x1, double x2);
}

/**
 * Evaluates a two-variable quadratic from six coefficients and gives its analytic gradient. With
 * the no-argument constructor every coefficient stays 0, so func returns 0.
 */
public class QuadraticFunction implements FunctionContainer {
    // a11*x1*x1 + a12*x1*x2 + a22*x2*x2 + a1*x1 + a2*x2 + a
    double a11 = 0., a12 = 0., a22 = 0., a1 = 0., a2 = 0., a = 0.;

    public QuadraticFunction() {}
    public QuadraticFunction(double a11, double a12, double a22, double a1, double a2, double a) {
        this.a11 = a11;
        this.a12 = a12;
        this.a22 = a22;
        this.a1 = a1;
        this.a2 = a2;
        this.a = a;
    }

    @Override
    public double func(double x1, double x2) {
        return a11*x1*x1 + a12*x1*x2 + a22*x2*x2 + a1*x1 + a2*x2 + a;
    }
    /**
     * Returns a new array of the partial derivatives 2*a11*x1 + a12*x2 + a1 and 2*a22*x2 + a12*x1
     * + a2.
     */
    public double [] gradF(double x1, double x2) {
        double [] gr = new double[2];
        gr[0] = 2*a11*x1 + a12*x2 + a1;
        gr[1] = 2*a22*x2 + a12*x1 + a2;
        return gr;
    }
}

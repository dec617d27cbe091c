/*
 * Polynomial over a Galois field, with coefficients stored highest degree first. The constructor
 * normalizes them so the leading coefficient is nonzero unless the polynomial is zero, which is
 * stored as {0}. Addition requires both operands to use the same field. It XORs coefficients
 * aligned at the low-degree end and normalizes the result again. toString writes each coefficient
 * as a power of the field generator, read from the field's log table.
 */
package app.melneren;

import com.google.zxing.common.reedsolomon.GenericGF;

public final class GfPolynomial {
    public final GenericGF field;
    public final int[] coefficients;

    public GfPolynomial(GenericGF field, int[] coefficients) {
        // Rejecting empty arrays guarantees that coefficients[0] exists, which add and degree rely
        // on.
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int coefficientsLength = coefficients.length;
        // Leading zero coefficients are stripped; an all-zero polynomial becomes {0}
        if (coefficientsLength > 1 && coefficients[0] == 0) {
            int firstNonZero = 1;
            while (firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            // For example, {0,0,0} becomes {0} and {0,0,3,1} becomes {3,1}.
            if (firstNonZero == coefficientsLength) {
                this.coefficients = new int[]{0};
            } else {
                int newCoefficientsLength = coefficientsLength - firstNonZero;
                int[] newCoefficients = new int[newCoefficientsLength];
                System.arraycopy(coefficients, firstNonZero, newCoefficients, 0, newCoefficientsLength);
                this.coefficients = newCoefficients;
            }
        } else {
            // When no stripping is needed, the caller's array is stored without copying.
            this.coefficients = coefficients;
        }
    }

    public final GfPolynomial add(GfPolynomial other) {
        if (!field.equals(other.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        // After normalization a leading zero means the zero polynomial, so the other operand is
        // the sum as it stands.
        if (coefficients[0] == 0) {
            return other;
        }
        if (other.coefficients[0] == 0) {
            return this;
        }

        int[] smallerCoefficients = coefficients;
        int[] largerCoefficients = other.coefficients;
        if (smallerCoefficients.length > largerCoefficients.length) {
            int[] temp = smallerCoefficients;
            smallerCoefficients = largerCoefficients;
            largerCoefficients = temp;
        }
        // The first lengthDiff high-order terms are copied and the rest are XORed; for example,
        // {1,2,3} + {5,6} gives lengthDiff 1 and {1,2^5,3^6} = {1,7,5}.
        int[] sumDiff = new int[largerCoefficients.length];
        int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
        System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);
        for (int i = lengthDiff; i < largerCoefficients.length; i++) {
            sumDiff[i] = (smallerCoefficients[i - lengthDiff] ^ largerCoefficients[i]);
        }
        // The constructor strips leading zeros left when equal-degree terms cancel, such as {4,1}
        // + {4,2} becoming {3}.
        return new GfPolynomial(field, sumDiff);
    }

    public final int degree() {
        // The zero polynomial {0} reports degree 0.
        return coefficients.length - 1;
    }

    @Override
    public final String toString() {
        // The capacity reserves about eight characters per degree.
        StringBuilder result = new StringBuilder(degree() * 8);
        for (int degree = degree(); degree >= 0; degree--) {
            // Since the highest degree is stored first, a term of the given degree sits at index
            // length-1-degree.
            int coefficient = coefficients[coefficients.length - 1 - degree];
            if (coefficient != 0) {
                if (coefficient < 0) {
                    result.append(" - ");
                    coefficient = -coefficient;
                } else if (result.length() > 0) {
                    result.append(" + ");
                }
                // A coefficient of 1 is omitted on non-constant terms, giving "x^2" rather than
                // "1x^2".
                if (degree == 0 || coefficient != 1) {
                    GenericGF gf = field;
                    if (coefficient == 0) {
                        throw new IllegalArgumentException();
                    }
                    // A coefficient whose log is k prints as "a^k", with logs 0 and 1 shortened to
                    // "1" and "a".
                    int alphaPower = gf.logTable[coefficient];
                    if (alphaPower == 0) {
                        result.append('1');
                    } else if (alphaPower == 1) {
                        result.append('a');
                    } else {
                        result.append("a^");
                        result.append(alphaPower);
                    }
                }
                if (degree != 0) {
                    if (degree == 1) {
                        result.append('x');
                    } else {
                        result.append("x^");
                        result.append(degree);
                    }
                }
            }
        }
        return result.toString();
    }
}

/*
 * JSON primitive wrapping a non-null Boolean, Number or String, with conversions between those
 * types and number-aware equality. stringValue and numberValue convert across types, with a string
 * turned into a LazyNumber. bigIntegerValue takes an exact path for integral numbers and parses
 * text otherwise. equals and hashCode compare numbers by value rather than by boxed type, so
 * Integer 5 and Long 5 are equal and hash alike.
 */
package unnamed;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Objects;

public final class PrimitiveValue extends JsonElement {

	public final Serializable value;

	/**
	 * Primitive was created from a boolean
	 */
	public PrimitiveValue(Boolean bool) {
		Objects.requireNonNull(bool);
		this.value = bool;
	}

	/**
	 * Primitive was created from a Number
	 */
	public PrimitiveValue(Number number) {
		Objects.requireNonNull(number);
		this.value = number;
	}

	/**
	 * Primitive was created from a string
	 */
	public PrimitiveValue(String string) {
		Objects.requireNonNull(string);
		this.value = string;
	}

	/**
	 * Primitive value could be either a string, a number or a boolean
	 *
	 * @return value as a string
	 */
	public final String stringValue() {
		if (this.value instanceof String) {
			return (String) this.value;
		} else if (this.value instanceof Number) {
			return numberValue().toString();
		} else if (this.value instanceof Boolean) {
			return ((Boolean) this.value).toString();
		}
		// Unreachable through the constructors, which accept only these three types.
		throw new AssertionError("Unexpected value type: " + this.value.getClass());
	}

	/**
	 * Returns this primitive as a number; a string value is wrapped in a lazily parsed number.
	 */
	public final Number numberValue() {
		if (this.value instanceof Number) {
			return (Number) this.value;
		} else if (this.value instanceof String) {
			return new LazyNumber((String) this.value);
		} else {
			// Boolean values land here.
			MultiTypeHandler.throwUnsupportedWithMessage("Primitive is neither a number nor a string");
			return null;
		}
	}

	public final BigInteger bigIntegerValue() {
		if (this.value instanceof BigInteger) {
			return (BigInteger) this.value;
		}
		if (isIntegral(this)) {
			// Integral boxes other than BigInteger go through long; Integer 7 gives BigInteger 7.
			return BigInteger.valueOf(numberValue().longValue());
		}
		String s = stringValue();
		// Non-integral values use their string form. For example, Double 2.5 becomes "2.5", which
		// new BigInteger rejects with NumberFormatException.
		AppUiUtils2.checkNumberLength(s);
		return new BigInteger(s);
	}

	public static boolean isIntegral(PrimitiveValue primitive) {
		return primitive.value instanceof Number && (
				primitive.value instanceof BigInteger ||
				primitive.value instanceof Long ||
				primitive.value instanceof Integer ||
				primitive.value instanceof Short ||
				primitive.value instanceof Byte);
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (o == null || PrimitiveValue.class != o.getClass()) {
			return false;
		} else {
			PrimitiveValue p2 = (PrimitiveValue) o;
			if (this.value == null) {
				return p2.value == null;
			} else if (isIntegral(this) && isIntegral(p2)) {
				// Integer 5 and Long 5 compare equal through longValue; if either side is a
				// BigInteger, both are compared as BigIntegers so large values stay exact.
				return (!(this.value instanceof BigInteger) && !(p2.value instanceof BigInteger)
					? numberValue().longValue() == p2.numberValue().longValue()
					: bigIntegerValue().equals(p2.bigIntegerValue()));
			} else if (this.value instanceof Number && p2.value instanceof Number) {
				if (this.value instanceof BigDecimal && p2.value instanceof BigDecimal) {
					BigDecimal lf = this.value instanceof BigDecimal ? (BigDecimal) this.value : AppUiUtils2.parseBigDecimal(stringValue());
					BigDecimal rt = p2.value instanceof BigDecimal ? (BigDecimal) p2.value : AppUiUtils2.parseBigDecimal(p2.stringValue());
					// compareTo ignores scale, so BigDecimal 1.0 equals 1.00.
					return lf.compareTo(rt) == 0;
				} else {
					double a = this.value instanceof Number ? numberValue().doubleValue() : Double.parseDouble(stringValue());
					double b = p2.value instanceof Number ? p2.numberValue().doubleValue() : Double.parseDouble(p2.stringValue());
					// Other number pairs compare as doubles, so Integer 1 equals Double 1.0, and
					// NaN is treated as equal to NaN.
					return (a == b) || (Double.isNaN(a) && Double.isNaN(b));
				}
			} else {
				// Strings and booleans compare by their own equals, so the string "5" never equals
				// the number 5.
				return this.value.equals(p2.value);
			}
		}
	}

	@Override
	public final int hashCode() {
		if (this.value == null) {
			return 31;
		} else if (isIntegral(this)) {
			// Hashes through the double value, so integral values hash like the equal double.
			// Integer 5, Long 5 and Double 5.0 hash alike.
			long value = Double.doubleToLongBits(numberValue().doubleValue() + 0.0);
			return (int) (value ^ (value >>> 32));
		} else if (this.value instanceof Number) {
			// Adding 0.0 turns -0.0 into 0.0, so the two zeros that compare equal with == also
			// hash alike.
			long value = Double.doubleToLongBits(numberValue().doubleValue() + 0.0);
			return (int) (value ^ (value >>> 32));
		} else {
			return this.value.hashCode();
		}
	}
}

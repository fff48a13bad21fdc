/* Stand-in for the host protocol's unsigned 32-bit number, equal by value. */
package com.yy.mobile.yyprotocol.core;

public class Uint32 extends Number {
    private final long value;

    public Uint32(long value) {
        this.value = value & 0xFFFFFFFFL;
    }

    public Uint32(String value) {
        this(Long.parseLong(value));
    }

    @Override
    public int intValue() {
        return (int) value;
    }

    @Override
    public long longValue() {
        return value;
    }

    @Override
    public float floatValue() {
        return value;
    }

    @Override
    public double doubleValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Uint32 && ((Uint32) o).value == value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }

    @Override
    public String toString() {
        return Long.toString(value);
    }
}

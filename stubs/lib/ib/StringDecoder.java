// Stand-in for the protector's string decryptor: hidden strings are not decoded; every call throws.
package ib;

public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String data, char a, char b) {
        throw new UnsupportedOperationException("hidden string not decoded");
    }

    public static String decodeWithFlag(String data, char a, char b, char c) {
        throw new UnsupportedOperationException("hidden string not decoded");
    }
}

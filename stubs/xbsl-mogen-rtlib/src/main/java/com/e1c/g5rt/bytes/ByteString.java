/* Stand-in for the host's runtime library: only what the project calls. */
package com.e1c.g5rt.bytes;

/** The script's Bytes value: an immutable byte sequence. */
public final class ByteString {

    private final byte[] bytes;

    private ByteString(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public static ByteString copyFrom(byte[] bytes) {
        return new ByteString(bytes);
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }
}

package hash;

/** HashUtil.hash under the name some callers use. */
public final class StringHasher {

    private StringHasher() {
    }

    public static int hash(String text) {
        return common.HashUtil.hash(text);
    }
}

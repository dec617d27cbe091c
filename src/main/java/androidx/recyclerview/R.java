package androidx.recyclerview;

public final class R {
    public static final class attr {
    }

    public static final class dimen {
    }

    public static final class id_2 {
    }

    public static final class styleable {
        public static final int[] a = {
                16842948,
                16842987,
                16842993,
                2130969208,
                2130969209,
                2130969210,
                2130969211,
                2130969212,
                2130969419,
                2130969774,
                2130969872,
                2130969896
        };
    }
}

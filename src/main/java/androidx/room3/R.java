package androidx.room3;

public final class R {
}

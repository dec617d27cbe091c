/*
 * Writes one line to a target chosen at construction: kind 0 treats the target as a PrintStream,
 * and any other kind treats it as a PrintWriter.
 */
package app.errors;

import app.render.LineWriter;

import java.io.PrintStream;
import java.io.PrintWriter;

public final class LinePrinter extends LineWriter {

    public final int kind;
    public final Object target;

    public LinePrinter(final Object target, final int kind) {
        super(16, (byte)0);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void printLine(final String s) {
        // If the target's type does not match the kind, the cast throws ClassCastException on the
        // first printLine.
        switch (this.kind) {
            case 0:
                ((PrintStream)this.target).println((Object)s);
                return;
            default:
                ((PrintWriter)this.target).println((Object)s);
        }
    }
}

/*
 * Computes, as a privileged action, the path of the JVM configuration directory with a trailing
 * separator. Both kinds run the same lookup, so kind does not change the result.
 */
package app.jvm;

import app.support.DslHelper;

import java.io.File;
import java.security.PrivilegedAction;

import app.pro.CompatUtils;
import app.util2.CommonUtils;

public final class JavaConfDirResolver implements PrivilegedAction {

    public final int kind;

    public JavaConfDirResolver(final int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final Object run() {
        switch (this.kind) {
            case 0:
                return getJavaConfDir();
            default:
                return getJavaConfDir();
        }
    }

    // Prefers the "conf" directory under java.home, falling back to "lib"
    private static String getJavaConfDir() {
        final String property = System.getProperty("java.home");
        final StringBuilder builder = CompatUtils.newBuilderWith(property);
        final String separator = File.separator;
        final String string = CommonUtils.appendAndBuild(builder, separator, "conf");
        // With java.home set to /opt/jdk and a slash separator, returns "/opt/jdk/conf/" if that
        // directory exists, or else "/opt/jdk/lib/" without checking that lib exists.
        if (new File(string).exists()) {
            return DslHelper.concat(string, separator);
        }
        return CommonUtils.concatFourStrings(property, separator, "lib", separator);
    }
}

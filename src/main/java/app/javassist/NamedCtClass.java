/*
 * CtClass subclass that only passes a class name to the CtClass constructor.
 */
package app.javassist;

import javassist.CtClass;

public final class NamedCtClass extends CtClass {

    // --- 构造函数 ---
    public NamedCtClass(String name) {
        super(name);
    }
}

/*
 * CtMember subclass built from a base member whose overrides do no work: a leaves the buffer
 * untouched, b returns 0 and c returns null. This class never assigns the three extra member
 * fields.
 */
package app.javassist;

import javassist.CtMember;

public final class CtMemberWrapper extends CtMember {

    public CtMember firstMember;
    public CtMember secondMember;
    public CtMember thirdMember;

    // --- 构造函数 ---
    public CtMemberWrapper(javassist.a_2 baseMember) {
        super(baseMember);
        // 未初始化 firstMember / secondMember / thirdMember，保持默认 null
    }

    // --- 覆盖方法：空实现 ---
    @Override
    public final void a(StringBuffer sb) {
        // 空方法
    }

    @Override
    public final int b() {
        return 0; // 恒返回 0
    }

    @Override
    public final String c() {
        return null; // 恒返回 null
    }
}

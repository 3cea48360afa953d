/* Stand-in for the host's runtime library: only what the project calls. */
package com.e1c.g5rt.xbsl.mogen.rtlib;

import com.e1c.g5rt.types.G5TypeSpec;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.utils.common.Term;
import com.e1c.g5rt.xbsl.api.ICompileTimeMetaMethod;

import java.util.Collection;
import java.util.Set;

public final class CompileTimeMetaMethods {

    private CompileTimeMetaMethods() {
    }

    /** baseType names the type whose method this one implements (Close, ToString), or is null. */
    public static ICompileTimeMetaMethod meth(G5TypeSpec owner, Term name, IG5Type baseType, Collection<?> resultTypes,
            Collection<?>[] types, String[][] names, Object[] defaults, Set<?>[] parameterFlags, Set<?> flags) {
        return new Method(name, resultTypes, types, names, defaults);
    }

    public static ICompileTimeMetaMethod meth(G5TypeSpec owner, Term name, IG5Type baseType, Collection<?> resultTypes,
            Set<?> flags) {
        return meth(owner, name, baseType, resultTypes, new Collection<?>[0], new String[0][], new Object[0],
                new Set<?>[0], flags);
    }

    public static ICompileTimeMetaMethod meth(G5TypeSpec owner, Term name, IG5Type baseType, Set<?> flags) {
        return meth(owner, name, baseType, null, flags);
    }

    private static final class Method extends CompileTimeMetaConstructor implements ICompileTimeMetaMethod {

        private final Term name;
        private final Collection<?> resultTypes;

        Method(Term name, Collection<?> resultTypes, Collection<?>[] types, String[][] names, Object[] defaults) {
            super(types, names, defaults);
            this.name = name;
            this.resultTypes = resultTypes;
        }

        @Override
        public Term getName() {
            return name;
        }

        @Override
        public Collection<?> getResultTypes() {
            return resultTypes;
        }
    }
}

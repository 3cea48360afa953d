/* Stand-in for the host's runtime library: only what the project calls. */
package com.e1c.g5rt.xbsl.mogen.rtlib;

import com.e1c.g5rt.types.G5TypeSpec;
import com.e1c.g5rt.utils.common.Term;
import com.e1c.g5rt.xbsl.api.IParameterCollection;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/** A constructor's parameters; CompileTimeMetaMethods builds methods on the same parameter lists. */
public class CompileTimeMetaConstructor implements IParameterCollection {

    private final List<Collection<?>> types;
    private final List<Term> names;
    private final List<Object> defaults;

    CompileTimeMetaConstructor(Collection<?>[] types, String[][] names, Object[] defaults) {
        this.types = List.of(types);
        this.names = Arrays.stream(names).map(name -> Term.term(name[0], name[1])).toList();
        this.defaults = Arrays.asList(defaults.clone());
    }

    public static CompileTimeMetaConstructor ctor(G5TypeSpec owner, Collection<?>[] types, String[][] names,
            Object[] defaults, Set<?>[] parameterFlags, Set<?> flags) {
        return new CompileTimeMetaConstructor(types, names, defaults);
    }

    public static CompileTimeMetaConstructor ctor(G5TypeSpec owner, Set<?> flags) {
        return ctor(owner, new Collection<?>[0], new String[0][], new Object[0], new Set<?>[0], flags);
    }

    @Override
    public List<Collection<?>> getParameterTypes() {
        return types;
    }

    @Override
    public List<Term> getParameterNames() {
        return names;
    }

    @Override
    public List<Object> getDefaultValues() {
        return defaults;
    }
}

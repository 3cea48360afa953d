/* Stand-in for the host's runtime library: only what the project calls. */
package com.e1c.g5rt.xbsl.api;

import com.e1c.g5rt.types.G5TypeSpec;
import com.e1c.g5rt.utils.common.Term;

import java.util.ArrayList;
import java.util.List;

/** A runtime meta-object: its members are numbered in the order of the compile-time lists. */
public abstract class MetaObjectBase {

    public abstract G5TypeSpec owner();

    public abstract List<? extends IMetaMethod> getPermanentMetaMethods();

    public abstract List<? extends IMetaProperty> getPermanentMetaProperties();

    /** A type without constructors keeps this. */
    public List<? extends IMetaConstructor> getMetaConstructors() {
        return List.of();
    }

    protected static List<IMetaMethod> createMethodsList(int firstNumber, List<? extends ICompileTimeMetaMethod> methods) {
        List<IMetaMethod> result = new ArrayList<>();
        for (ICompileTimeMetaMethod method : methods) {
            result.add(new Member(firstNumber + result.size(), method.getName()));
        }
        return List.copyOf(result);
    }

    protected static List<IMetaProperty> createPropertiesList(ICompileTimeMetaObject meta) {
        List<IMetaProperty> result = new ArrayList<>();
        for (ICompileTimeMetaProperty property : meta.getPermanentMetaProperties()) {
            result.add(new Member(result.size(), property.getName()));
        }
        return List.copyOf(result);
    }

    protected static List<IMetaConstructor> createConstructorList(ICompileTimeMetaObject meta) {
        List<IMetaConstructor> result = new ArrayList<>();
        for (int i = 0; i < meta.getMetaConstructors().size(); i++) {
            result.add(new Member(i, null));
        }
        return List.copyOf(result);
    }

    private record Member(int number, Term name) implements IMetaMethod, IMetaProperty, IMetaConstructor {

        @Override
        public int getNumber() {
            return number;
        }

        @Override
        public Term getName() {
            return name;
        }
    }
}

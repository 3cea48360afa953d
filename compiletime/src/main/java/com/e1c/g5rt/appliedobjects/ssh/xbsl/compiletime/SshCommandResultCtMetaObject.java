/*
 * Describes the result of an SSH command to the script compiler. It is a singleton with no methods
 * and three read-only properties, each with an English and a Russian name: ExitCode (Number),
 * OutputStream (a readable stream) and ErrorStream (a readable stream or Undefined). The property
 * list is built once, while INSTANCE is created, and getPermanentMetaProperties returns it.
 * SshCommandResultRtMetaObject builds its lists from this singleton, so the order here sets the
 * numbers that its getPropertyN answers: 0 ExitCode, 1 OutputStream, 2 ErrorStream.
 */
package com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime;

import com.e1c.g5rt.appliedobjects.ssh.common.SshCommandResultType;
import com.e1c.g5rt.appliedobjects.stream.common.ReadableStreamType;
import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.G5TypeSpec;
import com.e1c.g5rt.types.base.NumberG5Type;
import com.e1c.g5rt.types.base.UndefinedG5Type;
import com.e1c.g5rt.utils.common.Term;
import com.e1c.g5rt.xbsl.api.CompileMetaObjectBase;
import com.e1c.g5rt.xbsl.api.ICompileTimeMetaMethod;
import com.e1c.g5rt.xbsl.api.ICompileTimeMetaProperty;
import com.e1c.g5rt.xbsl.mogen.rtlib.CompileTimeMetaProperty;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;

/**
 * Compile-time meta of the result of SshConnection.Execute.
 *
 * @see SshCommandResultType
 */
public final class SshCommandResultCtMetaObject extends CompileMetaObjectBase {

    /**
     * OWNER must stay declared above INSTANCE, which the property list builder reads it through.
     */
    public static final G5TypeSpec OWNER = SshCommandResultType.INSTANCE;
    /**
     * Creating this instance runs the properties field initializer, which stores OWNER in each
     * property as it stands at that point.
     */
    public static final SshCommandResultCtMetaObject INSTANCE = new SshCommandResultCtMetaObject();

    /**
     * With a private constructor and one INSTANCE, this list is built exactly once.
     */
    private final List<ICompileTimeMetaProperty> properties = createPropertiesList();

    private SshCommandResultCtMetaObject() {
    }

    /**
     * The result has no methods and no constructor.
     */
    @Override
    public List<? extends ICompileTimeMetaMethod> getPermanentMetaMethods() {
        // Empty, so the runtime meta builds an empty methods list from it.
        return ImmutableList.of();
    }

    // region --- Properties ---

    private static List<ICompileTimeMetaProperty> createPropertiesList() {
        // All three are read-only. ErrorStream is Undefined when the streams were merged.
        return ImmutableList.<ICompileTimeMetaProperty>builderWithExpectedSize(3)
                .add(CompileTimeMetaProperty.prop(OWNER, Term.term("ExitCode", "КодВозврата"), null,
                          G5TypeSet.typeSet(NumberG5Type.INSTANCE), false,
                          Collections.emptySet()))
                .add(CompileTimeMetaProperty.prop(OWNER, Term.term("OutputStream", "ПотокВывода"), null,
                          G5TypeSet.typeSet(ReadableStreamType.INSTANCE), false,
                          Collections.emptySet()))
                .add(CompileTimeMetaProperty.prop(OWNER, Term.term("ErrorStream", "ПотокОшибок"), null,
                          G5TypeSet.typeSet(ReadableStreamType.INSTANCE, UndefinedG5Type.INSTANCE),
                          false, Collections.emptySet()))
                .build();
    }

    @Override
    public List<? extends ICompileTimeMetaProperty> getPermanentMetaProperties() {
        // The same immutable list on every call, so callers can't change it.
        return properties;
    }

    // endregion

    @Override
    public G5TypeSpec owner() {
        // The type spec from the shared SshCommandResultType, which ties this meta object to that
        // type.
        return OWNER;
    }
}

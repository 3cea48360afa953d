/*
 * Describes to the script compiler the SSH connection options type: seven method entries, four
 * properties and one parameterless constructor, all bound to OWNER with English and Russian names.
 * The single INSTANCE builds the lists once through static create methods called from its field
 * initialisers, and the getters return those same immutable lists. None of the method entries
 * declares a result type, and every property type set includes Undefined. SetKey and SetKnownHosts
 * each appear twice with different parameter lists.
 */
package com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime;

import com.e1c.g5rt.appliedobjects.file.common.G5FileType;
import com.e1c.g5rt.appliedobjects.ssh.common.SshConnectionOptionsType;
import com.e1c.g5rt.appliedobjects.stream.common.ReadableStreamType;
import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.G5TypeSpec;
import com.e1c.g5rt.types.base.BytesG5Type;
import com.e1c.g5rt.types.base.NumberG5Type;
import com.e1c.g5rt.types.base.StringG5Type;
import com.e1c.g5rt.types.base.UndefinedG5Type;
import com.e1c.g5rt.utils.common.Term;
import com.e1c.g5rt.xbsl.api.CompileMetaObjectBase;
import com.e1c.g5rt.xbsl.api.ICompileTimeMetaMethod;
import com.e1c.g5rt.xbsl.api.ICompileTimeMetaProperty;
import com.e1c.g5rt.xbsl.api.IParameterCollection;
import com.e1c.g5rt.xbsl.mogen.rtlib.CompileTimeMetaConstructor;
import com.e1c.g5rt.xbsl.mogen.rtlib.CompileTimeMetaMethods;
import com.e1c.g5rt.xbsl.mogen.rtlib.CompileTimeMetaProperty;
import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Compile-time meta of the SSH connection options object.
 *
 * @see SshConnectionOptionsType
 */
public final class SshConnectionOptionsCtMetaObject extends CompileMetaObjectBase {

    /**
     * This must stay declared before INSTANCE, because constructing INSTANCE runs the create
     * methods that read OWNER, and static fields initialise in textual order; swapped, every entry
     * would get a null owner.
     */
    public static final G5TypeSpec OWNER = SshConnectionOptionsType.INSTANCE;
    /**
     * This is the only instance, since the constructor is private; creating it builds all three
     * lists during class initialisation.
     */
    public static final SshConnectionOptionsCtMetaObject INSTANCE = new SshConnectionOptionsCtMetaObject();

    /**
     * These are filled in field order when INSTANCE is constructed; each create method is static
     * and reads only OWNER, so the lists do not depend on each other.
     */
    private final List<ICompileTimeMetaMethod> methods = createMethodsList();
    private final List<ICompileTimeMetaProperty> properties = createPropertiesList();
    private final List<CompileTimeMetaConstructor> ctors = createConstructorList();

    private SshConnectionOptionsCtMetaObject() {
    }

    // region --- Methods ---

    private static List<ICompileTimeMetaMethod> createMethodsList() {
        // Builds seven entries under five names, each with null in the result type slot and null
        // values for all parameters. The two SetKey overloads differ in count: Name (String), Key
        // (Bytes) and Password (String), against File (String or file) and Password. Each
        // SetKnownHosts overload takes one parameter: File as a String or file, or Stream as a
        // readable stream or Undefined. LocalPortForwarding and RemotePortForwarding share the
        // shape Number, String, Number but mirror the names, so index 0 is LocalPort in one and
        // RemotePort in the other.
        return ImmutableList.<ICompileTimeMetaMethod>builderWithExpectedSize(7)
                .add(CompileTimeMetaMethods.meth(OWNER, Term.term("SetPassword", "УстановитьПароль"), null,
                          null,
                          new Collection[] {
                                  G5TypeSet.typeSet(StringG5Type.INSTANCE)
                          },
                          new String[][] {
                                  { "Password", "Пароль" }
                          },
                          new Object[] { null },
                          new Set[] { Collections.emptySet() },
                          Collections.emptySet()))
                .add(CompileTimeMetaMethods.meth(OWNER, Term.term("SetKey", "УстановитьКлюч"), null,
                          null,
                          new Collection[] {
                                  G5TypeSet.typeSet(StringG5Type.INSTANCE),
                                  G5TypeSet.typeSet(BytesG5Type.INSTANCE),
                                  G5TypeSet.typeSet(StringG5Type.INSTANCE)
                          },
                          new String[][] {
                                  { "Name", "Имя" },
                                  { "Key", "Ключ" },
                                  { "Password", "Пароль" }
                          },
                          new Object[] { null, null, null },
                          new Set[] { Collections.emptySet(), Collections.emptySet(), Collections.emptySet() },
                          Collections.emptySet()))
                .add(CompileTimeMetaMethods.meth(OWNER, Term.term("SetKey", "УстановитьКлюч"), null,
                          null,
                          new Collection[] {
                                  G5TypeSet.typeSet(StringG5Type.INSTANCE, G5FileType.INSTANCE),
                                  G5TypeSet.typeSet(StringG5Type.INSTANCE)
                          },
                          new String[][] {
                                  { "File", "Файл" },
                                  { "Password", "Пароль" }
                          },
                          new Object[] { null, null },
                          new Set[] { Collections.emptySet(), Collections.emptySet() },
                          Collections.emptySet()))
                .add(CompileTimeMetaMethods.meth(OWNER, Term.term("LocalPortForwarding", "ПеренаправлениеЛокальногоПорта"), null,
                          null,
                          new Collection[] {
                                  G5TypeSet.typeSet(NumberG5Type.INSTANCE),
                                  G5TypeSet.typeSet(StringG5Type.INSTANCE),
                                  G5TypeSet.typeSet(NumberG5Type.INSTANCE)
                          },
                          new String[][] {
                                  { "LocalPort", "ЛокальныйПорт" },
                                  { "RemoteServer", "УдаленныйСервер" },
                                  { "RemotePort", "УдаленныйПорт" }
                          },
                          new Object[] { null, null, null },
                          new Set[] { Collections.emptySet(), Collections.emptySet(), Collections.emptySet() },
                          Collections.emptySet()))
                .add(CompileTimeMetaMethods.meth(OWNER, Term.term("RemotePortForwarding", "ПеренаправлениеУдаленногоПорта"), null,
                          null,
                          new Collection[] {
                                  G5TypeSet.typeSet(NumberG5Type.INSTANCE),
                                  G5TypeSet.typeSet(StringG5Type.INSTANCE),
                                  G5TypeSet.typeSet(NumberG5Type.INSTANCE)
                          },
                          new String[][] {
                                  { "RemotePort", "УдаленныйПорт" },
                                  { "LocalServer", "ЛокальныйСервер" },
                                  { "LocalPort", "ЛокальныйПорт" }
                          },
                          new Object[] { null, null, null },
                          new Set[] { Collections.emptySet(), Collections.emptySet(), Collections.emptySet() },
                          Collections.emptySet()))
                .add(CompileTimeMetaMethods.meth(OWNER, Term.term("SetKnownHosts", "УстановитьИзвестныеХосты"), null,
                          null,
                          new Collection[] {
                                  G5TypeSet.typeSet(StringG5Type.INSTANCE, G5FileType.INSTANCE)
                          },
                          new String[][] {
                                  { "File", "Файл" }
                          },
                          new Object[] { null },
                          new Set[] { Collections.emptySet() },
                          Collections.emptySet()))
                .add(CompileTimeMetaMethods.meth(OWNER, Term.term("SetKnownHosts", "УстановитьИзвестныеХосты"), null,
                          null,
                          new Collection[] {
                                  G5TypeSet.typeSet(ReadableStreamType.INSTANCE, UndefinedG5Type.INSTANCE)
                          },
                          new String[][] {
                                  { "Stream", "Поток" }
                          },
                          new Object[] { null },
                          new Set[] { Collections.emptySet() },
                          Collections.emptySet()))
                .build();
    }

    /**
     * Returns the list built at construction, where each overload is a separate entry, so it holds
     * seven entries for five names.
     */
    @Override
    public List<? extends ICompileTimeMetaMethod> getPermanentMetaMethods() {
        return methods;
    }

    // endregion

    // region --- Properties ---

    private static List<ICompileTimeMetaProperty> createPropertiesList() {
        // Four properties, each typed as a set that includes Undefined alongside its value type:
        // String for KeyName and PortForwarding, Bytes for Key, and file or readable stream for
        // KnownHosts. All pass false for the same flag.
        return ImmutableList.<ICompileTimeMetaProperty>builderWithExpectedSize(4)
                .add(CompileTimeMetaProperty.prop(OWNER, Term.term("KeyName", "ИмяКлюча"), null,
                          G5TypeSet.typeSet(StringG5Type.INSTANCE, UndefinedG5Type.INSTANCE), false,
                          Collections.emptySet()))
                .add(CompileTimeMetaProperty.prop(OWNER, Term.term("Key", "Ключ"), null,
                          G5TypeSet.typeSet(BytesG5Type.INSTANCE, UndefinedG5Type.INSTANCE), false,
                          Collections.emptySet()))
                .add(CompileTimeMetaProperty.prop(OWNER, Term.term("PortForwarding", "ПеренаправлениеПорта"), null,
                          G5TypeSet.typeSet(StringG5Type.INSTANCE, UndefinedG5Type.INSTANCE), false,
                          Collections.emptySet()))
                .add(CompileTimeMetaProperty.prop(OWNER, Term.term("KnownHosts", "ИзвестныеХосты"), null,
                          G5TypeSet.typeSet(G5FileType.INSTANCE, ReadableStreamType.INSTANCE,
                                  UndefinedG5Type.INSTANCE), false,
                          Collections.emptySet()))
                .build();
    }

    /**
     * Returns the same immutable list on every call.
     */
    @Override
    public List<? extends ICompileTimeMetaProperty> getPermanentMetaProperties() {
        return properties;
    }

    // endregion

    public G5TypeSpec owner() {
        // Returns the options type that every entry here is bound to; the connection meta object
        // uses the same type for its Options constructor parameter.
        return OWNER;
    }

    // region --- Constructor ---

    @Override
    public List<? extends IParameterCollection> getMetaConstructors() {
        // Always returns a one-element list.
        return ctors;
    }

    /**
     * Builds a single constructor entry with the short ctor overload that passes no parameter
     * arrays, unlike the four connection constructors; the expected size of one matches the single
     * add.
     */
    private static List<CompileTimeMetaConstructor> createConstructorList() {
        return ImmutableList.<CompileTimeMetaConstructor>builderWithExpectedSize(1)
                .add(CompileTimeMetaConstructor.ctor(OWNER, Collections.emptySet()))
                .build();
    }

    // endregion
}

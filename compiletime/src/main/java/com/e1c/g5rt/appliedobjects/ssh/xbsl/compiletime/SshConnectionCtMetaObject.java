/*
 * Describes to the script compiler what the SSH connection type offers: five methods, three
 * properties and four constructors, each bound to OWNER and named in English and Russian through
 * Term.term. The single INSTANCE builds the three lists once, through static create methods called
 * from its field initialisers. The overridden getters then return those same immutable lists on
 * every call. Method and constructor entries describe their parameters through parallel arrays
 * that line up by index, so adding a parameter means extending every array in step.
 */
package com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime;

import com.e1c.g5rt.appliedobjects.ssh.common.SftpConnectionType;
import com.e1c.g5rt.appliedobjects.ssh.common.SshCommandResultType;
import com.e1c.g5rt.appliedobjects.ssh.common.SshConnectionOptionsType;
import com.e1c.g5rt.appliedobjects.ssh.common.SshConnectionType;
import com.e1c.g5rt.appliedobjects.ssh.common.SshConsoleType;
import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.G5TypeSpec;
import com.e1c.g5rt.types.base.BooleanG5Type;
import com.e1c.g5rt.types.base.CloseableG5Type;
import com.e1c.g5rt.types.base.DurationG5Type;
import com.e1c.g5rt.types.base.NumberG5Type;
import com.e1c.g5rt.types.base.ObjectG5Type;
import com.e1c.g5rt.types.base.StringG5Type;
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

import org.threeten.bp.Duration;

/**
 * Compile-time meta of the SSH connection object.
 *
 * @see SshConnectionType
 */
public final class SshConnectionCtMetaObject extends CompileMetaObjectBase {

    /**
     * This must stay declared before INSTANCE. Static fields initialise in textual order, and
     * constructing INSTANCE runs the create methods that read OWNER, so with the two lines swapped
     * every entry would be built with a null owner.
     */
    public static final G5TypeSpec OWNER = SshConnectionType.INSTANCE;
    /**
     * This is the only instance, since the constructor is private; creating it builds the lists
     * below while the class initialises.
     */
    public static final SshConnectionCtMetaObject INSTANCE = new SshConnectionCtMetaObject();

    /**
     * These are filled in field order when INSTANCE is constructed; each create method is static
     * and reads only OWNER, so the three lists do not depend on each other.
     */
    private final List<ICompileTimeMetaMethod> methods = createMethodsList();
    private final List<ICompileTimeMetaProperty> properties = createPropertiesList();
    private final List<CompileTimeMetaConstructor> ctors = createConstructorList();

    private SshConnectionCtMetaObject() {
    }

    // region --- Methods ---

    private static List<ICompileTimeMetaMethod> createMethodsList() {
        // Builds five entries; the expected size is only a capacity hint, and the list length
        // comes from the add calls. For Execute and OpenConsole, the type, name-pair, value and
        // set arrays must each hold one element per parameter in the same order. So for Execute,
        // index 1 is Timeout, typed Duration, with a five-minute value; index 2 is
        // MergeErrorAndOutputStreams, typed Boolean, with true; Command at index 0 has null.
        // OpenSftpConnection, Close and ToString use shorter overloads with no parameter arrays,
        // and Close passes no result type set.
        return ImmutableList.<ICompileTimeMetaMethod>builderWithExpectedSize(5)
                .add(CompileTimeMetaMethods.meth(OWNER, Term.term("Execute", "Выполнить"), null,
                          G5TypeSet.typeSet(SshCommandResultType.INSTANCE),
                          new Collection[] {
                                  G5TypeSet.typeSet(StringG5Type.INSTANCE),
                                  G5TypeSet.typeSet(DurationG5Type.INSTANCE),
                                  G5TypeSet.typeSet(BooleanG5Type.INSTANCE)
                          },
                          new String[][] {
                                  { "Command", "Команда" },
                                  { "Timeout", "Таймаут" },
                                  { "MergeErrorAndOutputStreams", "СоединитьПотокиОшибокИВывода" }
                          },
                          new Object[] { null, Duration.ofMinutes(5), true },
                          new Set[] { Collections.emptySet(), Collections.emptySet(), Collections.emptySet() },
                          Collections.emptySet()))
                .add(CompileTimeMetaMethods.meth(OWNER, Term.term("OpenConsole", "ОткрытьКонсоль"), null,
                          G5TypeSet.typeSet(SshConsoleType.INSTANCE),
                          new Collection[] {
                                  G5TypeSet.typeSet(BooleanG5Type.INSTANCE)
                          },
                          new String[][] {
                                  { "MergeErrorAndOutputStreams", "СоединитьПотокиОшибокИВывода" }
                          },
                          new Object[] { true },
                          new Set[] { Collections.emptySet() },
                          Collections.emptySet()))
                .add(CompileTimeMetaMethods.meth(OWNER, Term.term("OpenSftpConnection", "ОткрытьСоединениеSftp"), null,
                          G5TypeSet.typeSet(SftpConnectionType.INSTANCE),
                          Collections.emptySet()))
                .add(CompileTimeMetaMethods.meth(OWNER, Term.term("Close", "Закрыть"), CloseableG5Type.INSTANCE,
                          Collections.emptySet()))
                .add(CompileTimeMetaMethods.meth(OWNER, Term.term("ToString", "ВСтроку"), ObjectG5Type.INSTANCE,
                          G5TypeSet.typeSet(StringG5Type.INSTANCE),
                          Collections.emptySet()))
                .build();
    }

    /**
     * Returns the list built at construction, so every call yields the same immutable list and
     * callers cannot add or remove entries.
     */
    @Override
    public List<? extends ICompileTimeMetaMethod> getPermanentMetaMethods() {
        return methods;
    }

    // endregion

    // region --- Properties ---

    private static List<ICompileTimeMetaProperty> createPropertiesList() {
        // Three properties: User and Server typed String and Port typed Number, each passing false
        // for the same flag and an empty set.
        return ImmutableList.<ICompileTimeMetaProperty>builderWithExpectedSize(3)
                .add(CompileTimeMetaProperty.prop(OWNER, Term.term("User", "Пользователь"), null,
                          G5TypeSet.typeSet(StringG5Type.INSTANCE), false,
                          Collections.emptySet()))
                .add(CompileTimeMetaProperty.prop(OWNER, Term.term("Server", "Сервер"), null,
                          G5TypeSet.typeSet(StringG5Type.INSTANCE), false,
                          Collections.emptySet()))
                .add(CompileTimeMetaProperty.prop(OWNER, Term.term("Port", "Порт"), null,
                          G5TypeSet.typeSet(NumberG5Type.INSTANCE), false,
                          Collections.emptySet()))
                .build();
    }

    /**
     * Returns the same immutable list on every call, like the method list.
     */
    @Override
    public List<? extends ICompileTimeMetaProperty> getPermanentMetaProperties() {
        return properties;
    }

    // endregion

    public G5TypeSpec owner() {
        // Exposes the same type as the OWNER field that every entry above is bound to.
        return OWNER;
    }

    // region --- Constructor ---

    @Override
    public List<? extends IParameterCollection> getMetaConstructors() {
        // Returns the four constructor entries in the order they were added.
        return ctors;
    }

    /**
     * Four overloads whose parameter lists differ either in count or in the type at one position.
     * The two three-argument forms differ only in the last parameter, Password as a String or
     * Options as the options type, and the two four-argument forms insert Port as a Number at
     * index 1. A (String, Number, String, String) argument list therefore fits only the second
     * entry's types. Every parameter has a null value and an empty set, and as with methods the
     * arrays must stay equal in length.
     */
    private static List<CompileTimeMetaConstructor> createConstructorList() {
        return ImmutableList.<CompileTimeMetaConstructor>builderWithExpectedSize(4)
                .add(CompileTimeMetaConstructor.ctor(OWNER,
                          new Collection[] {
                                  G5TypeSet.typeSet(StringG5Type.INSTANCE),
                                  G5TypeSet.typeSet(StringG5Type.INSTANCE),
                                  G5TypeSet.typeSet(StringG5Type.INSTANCE)
                          },
                          new String[][] {
                                  { "Server", "Сервер" },
                                  { "User", "Пользователь" },
                                  { "Password", "Пароль" }
                          },
                          new Object[] { null, null, null },
                          new Set[] { Collections.emptySet(), Collections.emptySet(), Collections.emptySet() },
                          Collections.emptySet()))
                .add(CompileTimeMetaConstructor.ctor(OWNER,
                          new Collection[] {
                                  G5TypeSet.typeSet(StringG5Type.INSTANCE),
                                  G5TypeSet.typeSet(NumberG5Type.INSTANCE),
                                  G5TypeSet.typeSet(StringG5Type.INSTANCE),
                                  G5TypeSet.typeSet(StringG5Type.INSTANCE)
                          },
                          new String[][] {
                                  { "Server", "Сервер" },
                                  { "Port", "Порт" },
                                  { "User", "Пользователь" },
                                  { "Password", "Пароль" }
                          },
                          new Object[] { null, null, null, null },
                          new Set[] { Collections.emptySet(), Collections.emptySet(), Collections.emptySet(),
                                  Collections.emptySet() },
                          Collections.emptySet()))
                .add(CompileTimeMetaConstructor.ctor(OWNER,
                          new Collection[] {
                                  G5TypeSet.typeSet(StringG5Type.INSTANCE),
                                  G5TypeSet.typeSet(StringG5Type.INSTANCE),
                                  G5TypeSet.typeSet(SshConnectionOptionsType.INSTANCE)
                          },
                          new String[][] {
                                  { "Server", "Сервер" },
                                  { "User", "Пользователь" },
                                  { "Options", "Настройки" }
                          },
                          new Object[] { null, null, null },
                          new Set[] { Collections.emptySet(), Collections.emptySet(), Collections.emptySet() },
                          Collections.emptySet()))
                .add(CompileTimeMetaConstructor.ctor(OWNER,
                          new Collection[] {
                                  G5TypeSet.typeSet(StringG5Type.INSTANCE),
                                  G5TypeSet.typeSet(NumberG5Type.INSTANCE),
                                  G5TypeSet.typeSet(StringG5Type.INSTANCE),
                                  G5TypeSet.typeSet(SshConnectionOptionsType.INSTANCE)
                          },
                          new String[][] {
                                  { "Server", "Сервер" },
                                  { "Port", "Порт" },
                                  { "User", "Пользователь" },
                                  { "Options", "Настройки" }
                          },
                          new Object[] { null, null, null, null },
                          new Set[] { Collections.emptySet(), Collections.emptySet(), Collections.emptySet(),
                                  Collections.emptySet() },
                          Collections.emptySet()))
                .build();
    }

    // endregion
}

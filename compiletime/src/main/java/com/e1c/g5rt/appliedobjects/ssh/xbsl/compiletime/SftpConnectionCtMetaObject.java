/*
 * Builds, once, immutable descriptor lists for the script-visible methods and properties of the
 * SFTP connection type. Each entry carries the owning type and an English and Russian name, plus
 * type sets and names for its parameters where it takes any. The single INSTANCE serves these
 * lists through getPermanentMetaMethods and getPermanentMetaProperties. SftpConnectionRtMetaObject
 * derives its runtime lists from this same INSTANCE and dispatches calls by each entry's position.
 * The order of entries here therefore fixes the numbers its switch statements use.
 */
package com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime;

import com.e1c.g5rt.appliedobjects.file.common.G5FileType;
import com.e1c.g5rt.appliedobjects.ssh.common.SftpConnectionType;
import com.e1c.g5rt.appliedobjects.ssh.common.SftpFileType;
import com.e1c.g5rt.appliedobjects.ssh.common.SshConnectionType;
import com.e1c.g5rt.appliedobjects.stream.common.ReadableStreamType;
import com.e1c.g5rt.appliedobjects.stream.common.WritableStreamType;
import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.G5TypeSpec;
import com.e1c.g5rt.types.base.CloseableG5Type;
import com.e1c.g5rt.types.base.StringG5Type;
import com.e1c.g5rt.types.collections.ReadableArrayG5Type;
import com.e1c.g5rt.utils.common.Term;
import com.e1c.g5rt.xbsl.api.CompileMetaObjectBase;
import com.e1c.g5rt.xbsl.api.ICompileTimeMetaMethod;
import com.e1c.g5rt.xbsl.api.ICompileTimeMetaProperty;
import com.e1c.g5rt.xbsl.mogen.rtlib.CompileTimeMetaMethods;
import com.e1c.g5rt.xbsl.mogen.rtlib.CompileTimeMetaProperty;
import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class SftpConnectionCtMetaObject
        extends CompileMetaObjectBase {

    /**
     * Declared before INSTANCE because static initializers run in textual order. Constructing
     * INSTANCE runs the list builders, which read OWNER, so moving OWNER below INSTANCE would pass
     * null as the owner of every descriptor.
     */
    public static final G5TypeSpec OWNER = SftpConnectionType.INSTANCE;
    /**
     * The only instance, since the constructor is private; SftpConnectionRtMetaObject reads both
     * descriptor lists through it.
     */
    public static final SftpConnectionCtMetaObject INSTANCE = new SftpConnectionCtMetaObject();

    /**
     * Built once, when INSTANCE is constructed. The list is immutable, so no caller can reorder
     * the entries whose positions runtime dispatch depends on.
     */
    private final List<ICompileTimeMetaMethod> methods = createMethodsList();

    /**
     * Private, so INSTANCE stays the single object and the descriptor lists are built only once.
     */
    private SftpConnectionCtMetaObject() {
    }

    /**
     * Fourteen entries, numbered 0 to 13 by position: SetCurrentDirectory, three Put overloads,
     * two Get overloads, CreateDirectory, Delete, DeleteDirectory, Rename, Move, two GetFileList
     * overloads and Close. Overloads that share a name differ by arity or by parameter types. For
     * example, two-argument Put takes either a String or file first, or a readable stream first.
     * Two-argument Get takes either a String or file second, or a writable stream second. Within
     * an entry the type-set, name, value and set arrays are parallel, one element per parameter,
     * so adding a parameter means extending all four.
     */
    private static List<ICompileTimeMetaMethod> createMethodsList() {
        // The expected size matches the fourteen add calls. The fourth argument is null in every
        // entry except the two GetFileList entries, which put there a readable array of
        // SftpFileType elements. Close passes CloseableG5Type third and has no parameter arrays.
        return ImmutableList.<ICompileTimeMetaMethod>builderWithExpectedSize(14)
                .add(CompileTimeMetaMethods.meth(
                        OWNER,
                        Term.term("SetCurrentDirectory", "УстановитьТекущийКаталог"),
                        null,
                        null,
                        new Collection[]{
                                G5TypeSet.typeSet(StringG5Type.INSTANCE)
                        },
                        new String[][]{{"Path", "Путь"}},
                        new Object[]{null},
                        new Set[]{Collections.emptySet()},
                        Collections.emptySet()))
                .add(CompileTimeMetaMethods.meth(
                        OWNER,
                        Term.term("Put", "Поместить"),
                        null,
                        null,
                        new Collection[]{
                                G5TypeSet.typeSet(StringG5Type.INSTANCE, G5FileType.INSTANCE)
                        },
                        new String[][]{{"File", "Файл"}},
                        new Object[]{null},
                        new Set[]{Collections.emptySet()},
                        Collections.emptySet()))
                .add(CompileTimeMetaMethods.meth(
                        OWNER,
                        Term.term("Put", "Поместить"),
                        null,
                        null,
                        new Collection[]{
                                G5TypeSet.typeSet(StringG5Type.INSTANCE, G5FileType.INSTANCE),
                                G5TypeSet.typeSet(StringG5Type.INSTANCE)
                        },
                        new String[][]{{"File", "Файл"}, {"Path", "Путь"}},
                        new Object[]{null, null},
                        new Set[]{Collections.emptySet(), Collections.emptySet()},
                        Collections.emptySet()))
                .add(CompileTimeMetaMethods.meth(
                        OWNER,
                        Term.term("Put", "Поместить"),
                        null,
                        null,
                        new Collection[]{
                                G5TypeSet.typeSet(ReadableStreamType.INSTANCE),
                                G5TypeSet.typeSet(StringG5Type.INSTANCE)
                        },
                        new String[][]{{"Stream", "Поток"}, {"Path", "Путь"}},
                        new Object[]{null, null},
                        new Set[]{Collections.emptySet(), Collections.emptySet()},
                        Collections.emptySet()))
                .add(CompileTimeMetaMethods.meth(
                        OWNER,
                        Term.term("Get", "Получить"),
                        null,
                        null,
                        new Collection[]{
                                G5TypeSet.typeSet(StringG5Type.INSTANCE),
                                G5TypeSet.typeSet(StringG5Type.INSTANCE, G5FileType.INSTANCE)
                        },
                        new String[][]{{"Path", "Путь"}, {"File", "Файл"}},
                        new Object[]{null, null},
                        new Set[]{Collections.emptySet(), Collections.emptySet()},
                        Collections.emptySet()))
                .add(CompileTimeMetaMethods.meth(
                        OWNER,
                        Term.term("Get", "Получить"),
                        null,
                        null,
                        new Collection[]{
                                G5TypeSet.typeSet(StringG5Type.INSTANCE),
                                G5TypeSet.typeSet(WritableStreamType.INSTANCE)
                        },
                        new String[][]{{"Path", "Путь"}, {"Stream", "Поток"}},
                        new Object[]{null, null},
                        new Set[]{Collections.emptySet(), Collections.emptySet()},
                        Collections.emptySet()))
                .add(CompileTimeMetaMethods.meth(
                        OWNER,
                        Term.term("CreateDirectory", "СоздатьКаталог"),
                        null,
                        null,
                        new Collection[]{
                                G5TypeSet.typeSet(StringG5Type.INSTANCE)
                        },
                        new String[][]{{"Path", "Путь"}},
                        new Object[]{null},
                        new Set[]{Collections.emptySet()},
                        Collections.emptySet()))
                .add(CompileTimeMetaMethods.meth(
                        OWNER,
                        Term.term("Delete", "Удалить"),
                        null,
                        null,
                        new Collection[]{
                                G5TypeSet.typeSet(StringG5Type.INSTANCE)
                        },
                        new String[][]{{"Path", "Путь"}},
                        new Object[]{null},
                        new Set[]{Collections.emptySet()},
                        Collections.emptySet()))
                .add(CompileTimeMetaMethods.meth(
                        OWNER,
                        Term.term("DeleteDirectory", "УдалитьКаталог"),
                        null,
                        null,
                        new Collection[]{
                                G5TypeSet.typeSet(StringG5Type.INSTANCE)
                        },
                        new String[][]{{"Path", "Путь"}},
                        new Object[]{null},
                        new Set[]{Collections.emptySet()},
                        Collections.emptySet()))
                .add(CompileTimeMetaMethods.meth(
                        OWNER,
                        Term.term("Rename", "Переименовать"),
                        null,
                        null,
                        new Collection[]{
                                G5TypeSet.typeSet(StringG5Type.INSTANCE),
                                G5TypeSet.typeSet(StringG5Type.INSTANCE)
                        },
                        new String[][]{{"Path", "Путь"}, {"NewName", "НовоеИмя"}},
                        new Object[]{null, null},
                        new Set[]{Collections.emptySet(), Collections.emptySet()},
                        Collections.emptySet()))
                .add(CompileTimeMetaMethods.meth(
                        OWNER,
                        Term.term("Move", "Переместить"),
                        null,
                        null,
                        new Collection[]{
                                G5TypeSet.typeSet(StringG5Type.INSTANCE),
                                G5TypeSet.typeSet(StringG5Type.INSTANCE)
                        },
                        new String[][]{{"OldPath", "СтарыйПуть"}, {"NewPath", "НовыйПуть"}},
                        new Object[]{null, null},
                        new Set[]{Collections.emptySet(), Collections.emptySet()},
                        Collections.emptySet()))
                .add(CompileTimeMetaMethods.meth(
                        OWNER,
                        Term.term("GetFileList", "ПолучитьСписокФайлов"),
                        null,
                        G5TypeSet.typeSet(
                                ReadableArrayG5Type.INSTANCE.specialize(

                                        G5TypeSet.typeSet(SftpFileType.INSTANCE)
                                )),
                        Collections.emptySet()))
                .add(CompileTimeMetaMethods.meth(
                        OWNER,
                        Term.term("GetFileList", "ПолучитьСписокФайлов"),
                        null,
                        G5TypeSet.typeSet(
                                ReadableArrayG5Type.INSTANCE.specialize(

                                        G5TypeSet.typeSet(SftpFileType.INSTANCE)
                                )),
                        new Collection[]{
                                G5TypeSet.typeSet(StringG5Type.INSTANCE)
                        },
                        new String[][]{{"Path", "Путь"}},
                        new Object[]{null},
                        new Set[]{Collections.emptySet()},
                        Collections.emptySet()))
                .add(CompileTimeMetaMethods.meth(
                        OWNER,
                        Term.term("Close", "Закрыть"),
                        CloseableG5Type.INSTANCE,
                        Collections.emptySet()))
                .build();
    }

    @Override
    public List<? extends ICompileTimeMetaMethod> getPermanentMetaMethods() {
        // Returns the same shared list on every call. Its order is the numbering that
        // SftpConnectionRtMetaObject.callMethodN switches on, so inserting an entry mid-list
        // shifts every later case.
        return this.methods;
    }

    /**
     * Built like methods, once at INSTANCE construction. Each entry's position is the number that
     * getPropertyN receives.
     */
    private final List<ICompileTimeMetaProperty> properties = createPropertiesList();

    private static List<ICompileTimeMetaProperty> createPropertiesList() {
        // Two entries: CurrentDirectory as a String at index 0 and SshConnection typed as the SSH
        // connection type at index 1. Both pass false for the same flag. The runtime object
        // rejects every property write, so the current directory is changed only through the
        // SetCurrentDirectory method.
        return ImmutableList.<ICompileTimeMetaProperty>builderWithExpectedSize(2)
                .add(CompileTimeMetaProperty.prop(
                        OWNER,
                        Term.term("CurrentDirectory", "ТекущийКаталог"),
                        null,
                        G5TypeSet.typeSet(StringG5Type.INSTANCE),
                        false,
                        Collections.emptySet()))
                .add(CompileTimeMetaProperty.prop(
                        OWNER,
                        Term.term("SshConnection", "СоединениеSsh"),
                        null,
                        G5TypeSet.typeSet(SshConnectionType.INSTANCE),
                        false,
                        Collections.emptySet()))
                .build();
    }

    @Override
    public List<? extends ICompileTimeMetaProperty> getPermanentMetaProperties() {
        // Same immutable list on every call, fixed when INSTANCE was built.
        return this.properties;
    }

    /**
     * Reports the SFTP connection type these descriptors belong to.
     * SftpConnectionRtMetaObject.owner returns the same constant, so both sides name one owner.
     */
    public G5TypeSpec owner() {
        return OWNER;
    }

}

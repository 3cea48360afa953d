/*
 * Describes the SftpFile type to the script compiler. It is a singleton with no methods and three
 * read-only properties: Name (String), Size (Number) and IsDirectory (Boolean), each with an
 * English and a Russian name. The property list is built once, while INSTANCE is created, and
 * getPermanentMetaProperties hands it out. SftpFileRtMetaObject builds its own lists from this
 * singleton, so the order of the properties here fixes the numbers that its getPropertyN switches
 * on.
 */
package com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime;

import com.e1c.g5rt.appliedobjects.ssh.common.SftpFileType;
import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.G5TypeSpec;
import com.e1c.g5rt.types.base.BooleanG5Type;
import com.e1c.g5rt.types.base.NumberG5Type;
import com.e1c.g5rt.types.base.StringG5Type;
import com.e1c.g5rt.utils.common.Term;
import com.e1c.g5rt.xbsl.api.CompileMetaObjectBase;
import com.e1c.g5rt.xbsl.api.ICompileTimeMetaMethod;
import com.e1c.g5rt.xbsl.api.ICompileTimeMetaProperty;
import com.e1c.g5rt.xbsl.mogen.rtlib.CompileTimeMetaProperty;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;

/**
 * Compile-time meta of an item of SftpConnection.GetFileList.
 *
 * @see SftpFileType
 */
public final class SftpFileCtMetaObject extends CompileMetaObjectBase {

    /**
     * OWNER must stay declared above INSTANCE, which the property list builder reads it through.
     */
    public static final G5TypeSpec OWNER = SftpFileType.INSTANCE;
    /**
     * Creating this instance runs the properties field initializer, so every property's owner is
     * whatever OWNER holds at that moment.
     */
    public static final SftpFileCtMetaObject INSTANCE = new SftpFileCtMetaObject();

    /**
     * The constructor is private and INSTANCE is the only object, so this list is built exactly
     * once.
     */
    private final List<ICompileTimeMetaProperty> properties = createPropertiesList();

    private SftpFileCtMetaObject() {
    }

    /**
     * The file item has no methods and no constructor.
     */
    @Override
    public List<? extends ICompileTimeMetaMethod> getPermanentMetaMethods() {
        // Empty, so the runtime side builds an empty methods list from it.
        return ImmutableList.of();
    }

    // region --- Properties ---

    private static List<ICompileTimeMetaProperty> createPropertiesList() {
        // All three are read-only.
        return ImmutableList.<ICompileTimeMetaProperty>builderWithExpectedSize(3)
                .add(CompileTimeMetaProperty.prop(OWNER, Term.term("Name", "Имя"), null,
                          G5TypeSet.typeSet(StringG5Type.INSTANCE), false,
                          Collections.emptySet()))
                .add(CompileTimeMetaProperty.prop(OWNER, Term.term("Size", "Размер"), null,
                          G5TypeSet.typeSet(NumberG5Type.INSTANCE), false,
                          Collections.emptySet()))
                .add(CompileTimeMetaProperty.prop(OWNER, Term.term("IsDirectory", "ЭтоКаталог"), null,
                          G5TypeSet.typeSet(BooleanG5Type.INSTANCE), false,
                          Collections.emptySet()))
                .build();
    }

    @Override
    public List<? extends ICompileTimeMetaProperty> getPermanentMetaProperties() {
        // The same immutable list on every call, so callers can't change the property set.
        return properties;
    }

    // endregion

    @Override
    public G5TypeSpec owner() {
        // The type spec from the shared SftpFileType, which ties this meta object to that type.
        return OWNER;
    }
}

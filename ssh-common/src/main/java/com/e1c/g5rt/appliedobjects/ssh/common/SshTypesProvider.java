/*
 * Gives the host this module's script types through ITypesProvider: one provider singleton returns
 * the same fixed list of six type singletons on every call.
 */
package com.e1c.g5rt.appliedobjects.ssh.common;

import com.e1c.g5rt.appliedobjects.api.ITypesProvider;
import com.e1c.g5rt.types.G5TypeSpec;
import com.google.common.collect.ImmutableList;

import java.util.Collection;

/** Lists the module's six script types. */
public final class SshTypesProvider implements ITypesProvider {

    public static final SshTypesProvider INSTANCE = new SshTypesProvider();

    /**
     * Immutable, so changing the collection that getTypes returns throws
     * UnsupportedOperationException; its order is the order the types are reported in.
     */
    private static final ImmutableList<G5TypeSpec> TYPES = ImmutableList.of(SshConnectionType.INSTANCE,
            SshConnectionOptionsType.INSTANCE, SshCommandResultType.INSTANCE, SshConsoleType.INSTANCE,
            SftpConnectionType.INSTANCE, SftpFileType.INSTANCE);

    private SshTypesProvider() {
    }

    @Override
    public Collection<G5TypeSpec> getTypes() {
        return TYPES;
    }
}

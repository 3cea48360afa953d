/*
 * Runs one command on the SSH server named by the five arguments and prints its exit code and
 * output; fewer arguments fail with an index error. It looks up Execute's number and default
 * values by name in the compile-time description. It then uses the runtime meta-objects from
 * SshRtEnvironmentPart to build a connection, call Execute with the default timeout and merge
 * flag, and read the result's properties. Close is looked up and called in finally, so the
 * connection is closed even when the command or the output fails.
 */
package example;

import com.e1c.g5rt.appliedobjects.api.ICtEnvironmentPart;
import com.e1c.g5rt.appliedobjects.ssh.common.SshCommandResultType;
import com.e1c.g5rt.appliedobjects.ssh.common.SshConnectionType;
import com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime.api.SshRtEnvironmentPart;
import com.e1c.g5rt.xbsl.api.ICompileTimeMetaMethod;
import com.e1c.g5rt.xbsl.mogen.rtlib.IMetaConstructorInvocationDemux;
import com.e1c.g5rt.xbsl.mogen.rtlib.IMetaMethodInvocationDemux;
import com.e1c.g5rt.xbsl.mogen.rtlib.IMetaPropertyInvocationDemux;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.List;
import java.util.ServiceLoader;

/** The host's part: runs one command over SSH. Arguments: server port user password command. */
public final class SshExample {

    public static void main(String[] args) throws Exception {
        ICtEnvironmentPart part = ServiceLoader.load(ICtEnvironmentPart.class).findFirst().orElseThrow();
        List<? extends ICompileTimeMetaMethod> methods =
                part.getMetaObject(SshConnectionType.INSTANCE).getPermanentMetaMethods();
        // A method's position in the description list is the number the runtime dispatches on.
        int execute = number(methods, "Execute");
        // Default values are listed by parameter position: index 1 is the timeout, index 2 is the
        // merge flag, and index 0, the command, has none.
        List<Object> defaults = methods.get(execute).getDefaultValues();

        Object connections = SshRtEnvironmentPart.INSTANCE.getMetaObject(SshConnectionType.INSTANCE);
        IMetaPropertyInvocationDemux results =
                (IMetaPropertyInvocationDemux) SshRtEnvironmentPart.INSTANCE.getMetaObject(SshCommandResultType.INSTANCE);
        // Constructor 1: Server, Port, User, Password.
        Object connection = ((IMetaConstructorInvocationDemux) connections).create(SshConnectionType.INSTANCE, 1,
                new Object[] { args[0], new BigDecimal(args[1]), args[2], args[3] }, null);
        try {
            Object result = ((IMetaMethodInvocationDemux) connections).callMethodN(execute, connection,
                    new Object[] { args[4], defaults.get(1), defaults.get(2) }, null);
            // Result property 0 is the exit code and property 1 the output stream. Merge defaults
            // to true, so error output also arrives there.
            System.out.println("Exit code: " + results.getPropertyN(0, result, null));
            System.out.write(((InputStream) results.getPropertyN(1, result, null)).readAllBytes());
            System.out.flush();
        } finally {
            ((IMetaMethodInvocationDemux) connections).callMethodN(number(methods, "Close"), connection, new Object[0], null);
        }
    }

    /**
     * Linear search by English name that returns the first match, so for an overloaded name the
     * earliest overload wins. An unknown name throws IllegalArgumentException.
     */
    private static int number(List<? extends ICompileTimeMetaMethod> methods, String name) {
        for (int i = 0; i < methods.size(); i++) {
            if (methods.get(i).getName().en().equals(name)) {
                return i;
            }
        }
        throw new IllegalArgumentException(name);
    }
}

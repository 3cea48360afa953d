/*
 * Checks the compile-time environment part that ServiceLoader finds. It must be
 * SshCtEnvironmentPart, list the six SSH types in a fixed order, give each type a meta-object
 * owned by that type, and return null for a type it does not cover. The second test reads method
 * and property descriptions by list position. It compares their English and Russian names,
 * writability, default values, and result and parameter types, so reordering members in the
 * descriptions breaks it. The helpers meta, methods and properties flatten a description into one
 * string, so each check is a single comparison.
 */
package com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.e1c.g5rt.appliedobjects.api.ICtEnvironmentPart;
import com.e1c.g5rt.appliedobjects.ssh.common.SftpConnectionType;
import com.e1c.g5rt.appliedobjects.ssh.common.SftpFileType;
import com.e1c.g5rt.appliedobjects.ssh.common.SshCommandResultType;
import com.e1c.g5rt.appliedobjects.ssh.common.SshConnectionOptionsType;
import com.e1c.g5rt.appliedobjects.ssh.common.SshConnectionType;
import com.e1c.g5rt.appliedobjects.ssh.common.SshConsoleType;
import com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime.api.SshCtEnvironmentPart;
import com.e1c.g5rt.types.G5TypeSpec;
import com.e1c.g5rt.types.base.NumberG5Type;
import com.e1c.g5rt.types.base.StringG5Type;
import com.e1c.g5rt.types.collections.ReadableArrayG5Type;
import com.e1c.g5rt.xbsl.api.ICompileTimeMetaMethod;
import com.e1c.g5rt.xbsl.api.ICompileTimeMetaObject;

import java.util.Arrays;
import java.util.List;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.threeten.bp.Duration;

/** The compiler finds the part and checks scripts against its descriptions. */
class SshCompileTimeTest {

    /**
     * findFirst takes whichever provider ServiceLoader yields first. With none registered,
     * orElseThrow raises NoSuchElementException and every test fails at class initialization.
     */
    private static final ICtEnvironmentPart PART = ServiceLoader.load(ICtEnvironmentPart.class).findFirst()
            .orElseThrow();

    private static ICompileTimeMetaObject meta(G5TypeSpec type) {
        return PART.getMetaObject(type);
    }

    private static String methods(G5TypeSpec type) {
        // Joins the methods as en/ru pairs separated by spaces, in list order. Overloads appear
        // once per overload, as SetKey and SetKnownHosts do below. A type with no methods gives
        // the empty string.
        return meta(type).getPermanentMetaMethods().stream().map(m -> m.getName().en() + "/" + m.getName().ru())
                .collect(Collectors.joining(" "));
    }

    private static String properties(G5TypeSpec type) {
        // A trailing '=' marks a writable property. So 'PromptString/СтрокаПриглашения=' below
        // asserts that this property is settable and that the console's other properties are not.
        return meta(type).getPermanentMetaProperties().stream()
                .map(p -> p.getName().en() + "/" + p.getName().ru() + (p.isWritable() ? "=" : ""))
                .collect(Collectors.joining(" "));
    }

    @Test
    void hostFindsThePartAndItsSixTypes() {
        assertSame(SshCtEnvironmentPart.class, PART.getClass());
        List<G5TypeSpec> types = List.of(SshConnectionType.INSTANCE, SshConnectionOptionsType.INSTANCE,
                SshCommandResultType.INSTANCE, SshConsoleType.INSTANCE, SftpConnectionType.INSTANCE,
                SftpFileType.INSTANCE);
        // List.copyOf keeps the provider's iteration order, so the assertion fixes the order of
        // the six types, not just which types are present.
        assertEquals(types, List.copyOf(PART.getTypesProvider().getTypes()));
        for (G5TypeSpec type : types) {
            assertSame(type, meta(type).owner());
        }
        // A platform type that this part does not describe must give null rather than throw.
        assertNull(meta(StringG5Type.INSTANCE));
    }

    @Test
    void descriptionsGiveMembersAtTheirNumbers() {
        assertEquals("Execute/Выполнить OpenConsole/ОткрытьКонсоль OpenSftpConnection/ОткрытьСоединениеSftp"
                + " Close/Закрыть ToString/ВСтроку", methods(SshConnectionType.INSTANCE));
        assertEquals("User/Пользователь Server/Сервер Port/Порт", properties(SshConnectionType.INSTANCE));
        ICompileTimeMetaMethod execute = meta(SshConnectionType.INSTANCE).getPermanentMetaMethods().get(0);
        // Execute has three parameters. The command has no default (null), the timeout defaults to
        // five minutes, and stream merging defaults to true.
        assertEquals(Arrays.asList(null, Duration.ofMinutes(5), true), execute.getDefaultValues());
        assertEquals(Set.of(SshCommandResultType.INSTANCE), execute.getResultTypes());
        // Constructor 1 takes the port as its second parameter, typed as a number. Constructor 3,
        // checked next, takes an options object as its fourth parameter.
        assertEquals(Set.of(NumberG5Type.INSTANCE),
                meta(SshConnectionType.INSTANCE).getMetaConstructors().get(1).getParameterTypes().get(1));
        assertEquals(Set.of(SshConnectionOptionsType.INSTANCE),
                meta(SshConnectionType.INSTANCE).getMetaConstructors().get(3).getParameterTypes().get(3));

        assertEquals("SetPassword/УстановитьПароль SetKey/УстановитьКлюч SetKey/УстановитьКлюч"
                + " LocalPortForwarding/ПеренаправлениеЛокальногоПорта"
                + " RemotePortForwarding/ПеренаправлениеУдаленногоПорта"
                + " SetKnownHosts/УстановитьИзвестныеХосты SetKnownHosts/УстановитьИзвестныеХосты",
                methods(SshConnectionOptionsType.INSTANCE));

        assertEquals("Send/Отправить Execute/Выполнить WaitForPrompt/ОжидатьПриглашение Close/Закрыть",
                methods(SshConsoleType.INSTANCE));
        // Console method 1 (Execute) defaults its second parameter, the wait, to one second.
        // Method 2 (WaitForPrompt) gives the same default to its first parameter.
        assertEquals(Duration.ofSeconds(1),
                meta(SshConsoleType.INSTANCE).getPermanentMetaMethods().get(1).getDefaultValues().get(1));
        assertEquals(Duration.ofSeconds(1),
                meta(SshConsoleType.INSTANCE).getPermanentMetaMethods().get(2).getDefaultValues().get(0));
        assertEquals("InputStream/ПотокВвода OutputStream/ПотокВывода ErrorStream/ПотокОшибок"
                + " PromptString/СтрокаПриглашения= SshConnection/СоединениеSsh"
                + " ErrorAndOutputStreamsMerged/ПотокиОшибокИВыводаСоединены", properties(SshConsoleType.INSTANCE));

        // Position 12 among the SFTP connection's methods must be GetFileList. Its first parameter
        // is Path and its single result type is a readable array of SftpFile.
        ICompileTimeMetaMethod fileList = meta(SftpConnectionType.INSTANCE).getPermanentMetaMethods().get(12);
        assertEquals("GetFileList", fileList.getName().en());
        assertEquals("Path", fileList.getParameterNames().get(0).en());
        ReadableArrayG5Type array = (ReadableArrayG5Type) fileList.getResultTypes().iterator().next();
        assertEquals(Set.of(SftpFileType.INSTANCE), array.getElementTypes());

        assertEquals("ExitCode/КодВозврата OutputStream/ПотокВывода ErrorStream/ПотокОшибок",
                properties(SshCommandResultType.INSTANCE));
        assertEquals("Name/Имя Size/Размер IsDirectory/ЭтоКаталог", properties(SftpFileType.INSTANCE));
        // SftpFile exposes only properties, so its method list joins to the empty string.
        assertEquals("", methods(SftpFileType.INSTANCE));
    }
}

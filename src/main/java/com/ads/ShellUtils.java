package com.ads;

import java.util.List;

public class ShellUtils {

    private static Boolean cachedRoot = null;
    private static String[] commandBuffer = new String[2];


    public static List runCommand(final String[] commands) {
        return CommandExecutor.run("", commands, null, false);
    }

    public static boolean hasRootAccess() {
        return CommandExecutor.run(isEmptyCommand(CommandExecutor.rootCommand), true);
    }

    public static boolean isEmptyCommand(String command) {
        int i = command.indexOf(' ');
        if (i >= 0) {
            command = command.substring(0, i);
        }
        i = command.lastIndexOf('/');
        if (i >= 0) {
            command = command.substring(i + 1);
        }
        return command.equals("");
    }
}

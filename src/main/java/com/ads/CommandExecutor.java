package com.ads;

import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommandExecutor {

    // The command that starts the device's root shell
    public static String rootCommand = "su";

    // Runs the commands in the given shell and returns its output lines, or null when it fails
    public static List run(String shell, String[] commands, String[] environment, boolean wantStderr) {
        // Synchronized because both gobbler threads may add lines to it at once when stderr shares
        // the list.
        List output = Collections.synchronizedList(new ArrayList());
        try {
            Process process = Runtime.getRuntime().exec(shell, environment);
            StreamGobbler stdout = new StreamGobbler(shell, process.getInputStream(), output);
            StreamGobbler stderr = new StreamGobbler(shell, process.getErrorStream(), wantStderr ? output : null);
            stdout.start();
            stderr.start();

            DataOutputStream input = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                input.write((command + "\n").getBytes("UTF-8"));
            }
            // The trailing exit ends the shell after the last command so that waitFor returns.
            input.write("exit\n".getBytes("UTF-8"));
            input.flush();
            input.close();

            process.waitFor();
            // Joining the gobblers makes sure every output line is in the list before it is
            // returned.
            stdout.join();
            stderr.join();
            process.destroy();
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
        return output;
    }

    // True when the root shell starts and runs commands as root
    public static boolean run(boolean emptyCommand, boolean checkUid) {
        // No shell is started at all when the command is empty.
        if (emptyCommand) {
            return false;
        }
        List output = run(rootCommand, new String[]{"id"}, null, false);
        if (output == null) {
            return false;
        }
        // With checkUid only a line containing uid=0 counts; without it any line does. No output
        // gives false.
        for (Object line : output) {
            if (!checkUid || line.toString().contains("uid=0")) {
                return true;
            }
        }
        return false;
    }
}

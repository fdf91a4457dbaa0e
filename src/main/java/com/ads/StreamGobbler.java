package com.ads;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class StreamGobbler extends Thread {

    private String tag = null;
    private BufferedReader reader = null;
    private List outputLines = null;
    private LineListener lineListener = null;

    public StreamGobbler(String shell, InputStream inputStream, List outputList) {
        tag = shell;
        reader = new BufferedReader(new InputStreamReader(inputStream));
        outputLines = outputList;
    }

    @Override
    public void run() {
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                AppLogger.log(String.format("", tag, line));
                if (outputLines != null) {
                    outputLines.add(line);
                }
                if (lineListener != null) {
                    lineListener.onLine(line);
                }
            }
        } catch (IOException ignored) {
        }
        try {
            reader.close();
        } catch (IOException e) {
        }
    }
}

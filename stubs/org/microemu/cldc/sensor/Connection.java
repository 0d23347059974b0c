/*
 * Stand-in for a phone's acceleration sensor (JSR-256), which this machine does not have.
 * MicroEmulator's Connector opens a "sensor:" URL through this class. Each line "x y" typed on
 * the program's standard input is one reading, handed to the listener of every open connection
 * as two channels, X then Y. Lines that are not two whole numbers are skipped.
 */
package org.microemu.cldc.sensor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.microedition.sensor.Data;
import javax.microedition.sensor.DataListener;
import javax.microedition.sensor.SensorConnection;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, SensorConnection {

    private static final Vector listening = new Vector();
    private static Thread reader;

    private DataListener listener;

    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) {
        return this;
    }

    /**
     * bufferSize is ignored and each reading goes out alone. JSR-256 gathers bufferSize values per
     * channel before calling the listener.
     */
    public void setDataListener(DataListener listener, int bufferSize) {
        this.listener = listener;
        synchronized (listening) {
            listening.addElement(this);
            if (reader == null) {
                reader = new Thread() {
                    public void run() {
                        readInput();
                    }
                };
                reader.setDaemon(true);
                reader.start();
            }
        }
    }

    public void close() {
        listening.removeElement(this);
    }

    static void readInput() {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        try {
            String line;
            while ((line = in.readLine()) != null) {
                StringTokenizer st = new StringTokenizer(line);
                if (st.countTokens() != 2) {
                    continue;
                }
                Data[] reading;
                try {
                    reading = new Data[] { new Channel(Integer.parseInt(st.nextToken())),
                            new Channel(Integer.parseInt(st.nextToken())) };
                } catch (NumberFormatException e) {
                    continue;
                }
                Object[] targets;
                synchronized (listening) {
                    targets = new Object[listening.size()];
                    listening.copyInto(targets);
                }
                for (int i = 0; i < targets.length; i++) {
                    Connection c = (Connection) targets[i];
                    c.listener.dataReceived(c, reading, false);
                }
            }
        } catch (IOException e) {
        }
    }

    static class Channel implements Data {
        private final int value;

        Channel(int value) {
            this.value = value;
        }

        public int[] getIntValues() {
            return new int[] { value };
        }
    }
}

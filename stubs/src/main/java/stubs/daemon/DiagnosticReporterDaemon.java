/*
 * Stand-in for the Diagnostic Reporter daemon, the server that the configuration tool
 * (draderix.raidscape.dotalertui) configures. It listens on localhost, keeps its configuration
 * file dotAlert.cfg in a data folder and speaks the tool's protocol: text lines (UTF-8), one reply
 * line per request, "OK ..." or "ERR reason".
 *   LOGIN password    the ssconfig password given at start; anything else is refused
 *   GETCFG            OK n, then the n lines of the configuration file
 *   PUTCFG n          followed by n lines: the new configuration file
 *   RECONFIG          rereads the file; OK agent-count
 *   PROBE             a TCP connect to each agent (Agent= line: name, IP, port, ... split by
 *                     tabs) of the configuration last read; OK n, then n lines "ip state"
 *                     (1 online, 0 offline)
 *   QUIT              OK, and the link closes
 * Start: java -cp stubs/target/classes stubs.daemon.DiagnosticReporterDaemon port password folder
 */
package stubs.daemon;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class DiagnosticReporterDaemon implements Runnable {
    public static final String CFG_FILE = "dotAlert.cfg";
    static final int PROBE_TIMEOUT = 1000;

    private final ServerSocket server;
    private final String password;
    private final File cfgFile;
    private volatile List<String[]> agents = new ArrayList<>();

    /** Listens on localhost at port (0: any free port) and reads the configuration file. */
    public DiagnosticReporterDaemon(int port, String password, File dataDir) throws IOException {
        this.password = password;
        dataDir.mkdirs();
        cfgFile = new File(dataDir, CFG_FILE);
        reread();
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void start() {
        Thread t = new Thread(this, "daemon-accept");
        t.setDaemon(true);
        t.start();
    }

    public void close() throws IOException {
        server.close();
    }

    public void run() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "daemon-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private synchronized List<String> readFile() throws IOException {
        return cfgFile.isFile() ? Files.readAllLines(cfgFile.toPath(), StandardCharsets.UTF_8)
                : new ArrayList<>();
    }

    private synchronized void writeFile(List<String> lines) throws IOException {
        Files.write(cfgFile.toPath(), lines, StandardCharsets.UTF_8);
    }

    /** Takes the agents (IP, port) of the configuration file. */
    void reread() throws IOException {
        List<String[]> list = new ArrayList<>();
        for (String line : readFile()) {
            String[] f = line.startsWith("Agent=") ? line.substring(6).split("\t", -1) : null;
            if (f != null && f.length >= 3)
                list.add(new String[] { f[1], f[2] });
        }
        agents = list;
    }

    static int probe(String ip, String port) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(ip, Integer.parseInt(port.trim())), PROBE_TIMEOUT);
            return 1;
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    void serve(Socket s) {
        try (s;
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
             PrintWriter out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8))) {
            boolean loggedIn = false;
            String line;
            while ((line = in.readLine()) != null) {
                int sp = line.indexOf(' ');
                String cmd = sp < 0 ? line : line.substring(0, sp);
                String arg = sp < 0 ? "" : line.substring(sp + 1);
                List<String> reply = new ArrayList<>();
                if (cmd.equals("LOGIN")) {
                    loggedIn = arg.equals(password);
                    reply.add(loggedIn ? "OK" : "ERR login refused");
                } else if (cmd.equals("QUIT")) {
                    out.print("OK\n");
                    out.flush();
                    return;
                } else if (!loggedIn) {
                    reply.add("ERR not logged in");
                } else if (cmd.equals("GETCFG")) {
                    List<String> lines = readFile();
                    reply.add("OK " + lines.size());
                    reply.addAll(lines);
                } else if (cmd.equals("PUTCFG")) {
                    int n = Integer.parseInt(arg.trim());
                    List<String> lines = new ArrayList<>();
                    for (int i = 0; i < n && (line = in.readLine()) != null; i++)
                        lines.add(line);
                    writeFile(lines);
                    reply.add("OK");
                } else if (cmd.equals("RECONFIG")) {
                    reread();
                    reply.add("OK " + agents.size());
                } else if (cmd.equals("PROBE")) {
                    List<String[]> list = agents;
                    reply.add("OK " + list.size());
                    for (String[] a : list)
                        reply.add(a[0] + " " + probe(a[0], a[1]));
                } else {
                    reply.add("ERR unknown request " + cmd);
                }
                for (String r : reply)
                    out.print(r + "\n");
                out.flush();
            }
        } catch (IOException | RuntimeException e) {
            // the link is dropped
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 3) {
            System.err.println("usage: DiagnosticReporterDaemon port password data-folder");
            System.exit(2);
        }
        DiagnosticReporterDaemon d = new DiagnosticReporterDaemon(Integer.parseInt(args[0]), args[1],
                new File(args[2]));
        System.out.println("Diagnostic Reporter daemon stand-in on 127.0.0.1:" + d.getPort()
                + ", configuration " + d.cfgFile.getAbsolutePath());
        d.run();
    }
}

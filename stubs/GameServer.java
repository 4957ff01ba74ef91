/*
 * A plain stand-in for the game's server, which is not part of this product. It only lets the
 * client run: it answers the TCP handshake, relays each client's datagrams to the other clients,
 * and sends Fire and GameOver messages typed on its standard input.
 *
 * Run from the built jar: java -cp target/doom6.jar stubs/GameServer.java <tcp_port>
 */

import client.entities.Rail;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.lwjgl.util.vector.Vector3f;

import shared.Fire;
import shared.GameOver;
import shared.Hello;
import shared.ObjectToBytesConverter;

public class GameServer {
    private static final List<InetSocketAddress> clients = new CopyOnWriteArrayList<>();
    private static DatagramSocket udpSocket;

    public static void main(String[] args) throws IOException {
        if (args.length != 1) {
            System.out.println("Usage: java -cp target/doom6.jar stubs/GameServer.java <tcp_port>");
            System.exit(1);
        }
        udpSocket = new DatagramSocket();
        ServerSocket serverSocket = new ServerSocket(Integer.parseInt(args[0]));
        System.out.println("TCP port " + serverSocket.getLocalPort() + ", UDP port " + udpSocket.getLocalPort());

        Thread acceptor = new Thread(() -> acceptClients(serverSocket));
        acceptor.setDaemon(true);
        acceptor.start();
        Thread relay = new Thread(GameServer::relay);
        relay.setDaemon(true);
        relay.start();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            handleCommand(line.trim());
        }
    }

    private static void acceptClients(ServerSocket serverSocket) {
        while (true) {
            try (Socket socket = serverSocket.accept()) {
                ObjectInputStream ois = new ObjectInputStream(socket.getInputStream());
                Hello hello = (Hello) ois.readObject();
                ObjectOutputStream oos = new ObjectOutputStream(socket.getOutputStream());
                oos.writeObject(new Hello(udpSocket.getLocalPort()));
                oos.flush();
                InetSocketAddress client = new InetSocketAddress(socket.getInetAddress(), hello.getPort());
                clients.add(client);
                System.out.println("client joined: " + client);
            } catch (IOException | ClassNotFoundException | ClassCastException e) {
                System.err.println("handshake failed: " + e);
            }
        }
    }

    /** Each datagram goes on unchanged to every client but its sender. */
    private static void relay() {
        byte[] buffer = new byte[65507];
        while (true) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                udpSocket.receive(packet);
                for (InetSocketAddress client : clients) {
                    if (!client.equals(packet.getSocketAddress())) {
                        udpSocket.send(new DatagramPacket(packet.getData(), packet.getLength(), client));
                    }
                }
            } catch (IOException e) {
                System.err.println("relay: " + e);
            }
        }
    }

    private static void handleCommand(String line) throws IOException {
        String[] words = line.split("\\s+");
        if (words[0].equals("fire") && words.length == 7) {
            try {
                Vector3f start = new Vector3f(Float.parseFloat(words[1]), Float.parseFloat(words[2]), Float.parseFloat(words[3]));
                Vector3f direction = new Vector3f(Float.parseFloat(words[4]), Float.parseFloat(words[5]), Float.parseFloat(words[6]));
                sendToAll(new Fire(new Rail(start, direction, Rail.RailOwner.ENEMY)));
                return;
            } catch (NumberFormatException e) {
                // falls through to the forms below
            }
        } else if (words[0].equals("gameover") && words.length > 1) {
            sendToAll(new GameOver(line.substring("gameover".length()).trim()));
            return;
        }
        System.out.println("commands: fire x y z dx dy dz | gameover <message>");
    }

    private static void sendToAll(Object message) throws IOException {
        byte[] bytes = ObjectToBytesConverter.objectToByteArray(message);
        for (InetSocketAddress client : clients) {
            udpSocket.send(new DatagramPacket(bytes, bytes.length, client));
        }
        System.out.println("sent " + message + " to " + clients.size() + " client(s)");
    }
}

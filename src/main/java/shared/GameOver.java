/*
 * A Serializable message carrying a game-over text. toString includes the text, so the message can
 * be logged readably.
 */
package shared;

import java.io.Serializable;

public class GameOver implements Serializable {
    private static final long serialVersionUID = 42L;

    private final String message;

    public GameOver(String message) {
        this.message = message;
    }

    public String getMessage(){
        return this.message;
    }

    @Override
    public String toString() {
        return "GameOver{" +
                "message=" + message +
                '}';
    }
}

/*
 * Serializable message carrying a Rail; writing it with Java serialization also requires the
 * Rail's object graph to be serializable.
 */
package shared;

import client.entities.Rail;

import java.io.Serializable;

public class Fire implements Serializable {
    private static final long serialVersionUID = 42L;

    private final Rail rail;

    public Fire(Rail rail){
        this.rail = rail;
    }

    public Rail getRail(){
        return this.rail;
    }

    @Override
    public String toString(){
        return "Fire{" +
                "rail=" + rail +
                '}';
    }
}

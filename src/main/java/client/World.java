/*
 * Holds one player, one enemy, a world box and the list of live entities, and serves as the model
 * the renderer updates and draws each frame. An entity leaves the list when its endFrame returns
 * false. Rails from both sides are appended to the list. The world also carries the quit flag the
 * render loop checks.
 */
package client;

import client.entities.Enemy;
import client.entities.Entity;
import client.entities.Player;
import client.entities.Rail;
import client.renderables.WorldBox;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.vector.ReadableVector3f;
import org.lwjgl.util.vector.Vector3f;

import shared.Fire;

public class World {
    private Player player;
    private Enemy enemy;
    private WorldBox worldbox = new WorldBox();
    private List<Entity> entities = new ArrayList<>();
    private boolean quit = false;
    
    public World() {
        player = new Player();
        enemy = new Enemy();
        
        entities.add(player);
        entities.add(enemy);
    }
    
    public Player getPlayer() {
        return player;
    }
    
    public void gameQuit() {
        quit = true;
    }
    
    public boolean hasQuit() {
        return quit;
    }

    public void updateEntities(float delta) {
        for (Entity e : entities) {
            // Every entity updates before any is culled, so one that expires this frame still gets
            // its last update.
            e.update(delta);
        }
        endFrame();
    }
    
    public void drawEntities() {
        // The world box is drawn before the entities each frame.
        drawWorld();
        
        for (Entity e : entities) {
            e.draw();
        }
    }
    
    private void drawWorld() {
        worldbox.draw();
    }

    private void endFrame() {
        // loop through entities; if true, then add to new list
        List<Entity> newList = new ArrayList<>();
        for (Entity e : entities) {
            if (e.endFrame())
                newList.add(e);
        }
        entities = newList;
    }

    public void personFires(Entity e) {
        Vector3f pos = e.getPosition();
        Vector3f dir = e.getLookDirection();
        dir.normalise();
        // The rail starts 5 units above the entity's position and runs along its normalised look
        // direction.
        pos.translate(0, 5, 0);
        
        // The rail is tagged as player-owned and tested only against the enemy; a hit only prints
        // a message.
        Rail rail = new Rail(pos, dir, Rail.RailOwner.PLAYER);
        entities.add(rail);
        
        if (enemy.collide(rail)) System.out.println("hit!");
    }
    
    public void moveEnemy(ReadableVector3f newPosition) {
        enemy.setPosition(newPosition);
    }

    public void enemyFired(Fire fire) {
        // An enemy shot arrives as a ready-made rail and is only added to the list to be updated
        // and drawn; no hit test against the player is made here.
        entities.add(fire.getRail());
    }
}

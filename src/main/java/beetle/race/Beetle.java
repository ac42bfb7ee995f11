/*
 * A libGDX actor for a racer, drawn from a four-frame strip and moved by a Box2D body. The
 * constructor picks the texture by type and sizes the actor; initBody must run before act or draw,
 * which both read the body. Each act copies the body position to the actor, optionally scans above
 * for another Beetle to steer sideways, then applies forces that pull vertical velocity toward
 * targetSpeed; draw advances the animation at a rate set by that velocity.
 */
package beetle.race;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Beetle extends Actor{

    public Animation<TextureRegion> animation;
    public Texture texture;
    public TextureAtlas atlas;
    public Body body;
    public Fixture fixture;
    /**
     * Animation clock; draw advances it by half the vertical velocity per second, so a beetle with
     * no vertical speed holds its frame.
     */
    public float stateTime = 0;
    /**
     * Vertical velocity that act pushes toward, in Box2D units per second.
     */
    public float targetSpeed = 10;
    /**
     * Upward force added each act while below target; above it the braking force is 20 times this,
     * scaled by delta.
     */
    public float accelStep = 0.50f;
    /**
     * 1 or -1 when the scan finds a beetle, 0 otherwise; non-zero gives a sideways force of 10
     * times it.
     */
    public float direction = 0.0f;
    public boolean flying = false;
    public float flyForce = 5.0f;
    public boolean scanning = false;

    public Beetle(BeetleType type){

        if (type == BeetleType.COCKROACH) {texture = new Texture("cockroach.png");}
        else if (type == BeetleType.SPIDER) {texture = new Texture("spider.png");}
        else if (type == BeetleType.ANT) {texture = new Texture("ant.png");}
        atlas = new TextureAtlas();
        // Frames are four 64x64 cells side by side along the top of the image.
        atlas.addRegion("image-1", texture, 0, 0, 64, 64);
        atlas.addRegion("image-2", texture, 64, 0, 64, 64);
        atlas.addRegion("image-3", texture, 128, 0, 64, 64);
        atlas.addRegion("image-4", texture, 192, 0, 64, 64);
        // Each frame lasts 0.5 of stateTime, looping.
        animation = new Animation<TextureRegion>(0.5f, atlas.getRegions(), Animation.PlayMode.LOOP);
        TextureRegion frame1 = animation.getKeyFrame(0);
        // Converts pixels to world units at 75 per unit: 64 px gives about 0.853 per side.
        setSize(frame1.getRegionWidth() / 75.f, frame1.getRegionHeight() / 75.f);
    }

    public void initBody(World world){
        BodyDef bd = new BodyDef();
        bd.fixedRotation = true;
        bd.type = BodyDef.BodyType.DynamicBody;
        // The body starts at the actor's center; act then copies the body center into x,y, so
        // afterwards x,y mean the center.
        bd.position.set(getX() + getWidth() / 2, getY() + getHeight() / 2);
        body = world.createBody(bd);
        CircleShape shape = new CircleShape();
        // Radius 0.5 gives a diameter of 1, a little wider than the 0.853 sprite.
        shape.setRadius(0.5f);
        fixture = body.createFixture(shape, 1);
        // Box2D copies the shape into the fixture, so it can be freed here.
        shape.dispose();
        // The user data is what lets another beetle's scan recognise this fixture.
        fixture.setUserData(this);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        setPosition(body.getPosition().x, body.getPosition().y);

        if (scanning){
            // Reset each frame so direction stays 0 when the query reports no beetle.
            direction = 0;
            World world = body.getWorld();
            QueryCallback queryCallback = new QueryCallback() {
                @Override
                public boolean reportFixture(Fixture fixture) {
                    if (fixture.getUserData() instanceof Beetle){
                        Beetle currBeetle = (Beetle) fixture.getUserData();
                        // Both below x 0 steers right (1), any other find steers left (-1);
                        // returning true keeps the query going, so the last beetle reported wins.
                        if (currBeetle.getX() < 0 && getX() < 0) {direction = 1;}
                        else {direction = -1;}
                    }
                    return true;
                }
            };

            // Searches from x+0.1 to x+width-0.1 across, and from 1 to 11 units above y+height.
            world.QueryAABB(queryCallback, getX() + 0.1f, getY() + getHeight() + 1, getX() + getWidth() - 0.1f, getY() + getHeight() + 11);

        }

        if (flying) {body.applyForceToCenter(0, flyForce, true);}

        if (direction !=0) {body.applyForceToCenter(direction * 10f, 0, true);}
        else {if (body.getLinearVelocity().x != 0) {body.applyForceToCenter(-10f * body.getLinearVelocity().x, 0, true);}}

        if (getVerticalVelocity() < targetSpeed) { body.applyForceToCenter(0, accelStep, true);}
        // With the defaults at 60 fps the brake is -20*0.5/60, about -0.167, far gentler than the
        // 0.5 push below target.
        if (getVerticalVelocity() > targetSpeed) { body.applyForceToCenter(0, -20f * accelStep * delta, true);}
    }

    public float getVerticalVelocity() {return body.getLinearVelocity().y;}

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // At vertical velocity 10 the clock gains 5 per second, so ten 0.5 frames go by each
        // second.
        stateTime += (getVerticalVelocity() / 2) * Gdx.graphics.getDeltaTime();
        // Offsets by half the size to center the sprite on the body.
        batch.draw(animation.getKeyFrame(stateTime, true), getX() - getWidth() / 2, getY() - getHeight() / 2, getWidth(), getHeight());
    }
}

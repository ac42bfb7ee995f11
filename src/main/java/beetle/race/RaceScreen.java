/*
 * Runs one race. show builds the UI, a zero-gravity Box2D world with wall edges, speed-up and pot
 * sensors, and three Beetle bodies. render then steps the physics, follows the player with the
 * camera and updates the place, speed and FPS labels until the player passes 90% of the road. The
 * screen is its own ContactListener, so world.step calls beginContact and endContact, which set a
 * beetle's flying flag on speed-up strips and push it up the road once per pot. dispose releases
 * what show creates, and hide defers it to the next frame.
 */
package beetle.race;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.Locale;
import java.util.Random;

public class RaceScreen implements Screen, ContactListener {

    public MainGame game;
    public Stage uiStage;
    public Stage worldStage;
    public OrthographicCamera camera;
    public Skin skin;

    public World world;
    public Box2DDebugRenderer debugRenderer;

    public Label speedLabel;
    public Label placeLabel;
    public Label fpsLabel;
    public Preferences preferences;
    public Road road;

    public Beetle player;
    public Beetle spider;
    public Beetle ant;

    public AssetManager assets;
    public Table finishTable;

    /**
     * Set by pause and by the back key; while true, render returns at once and does nothing.
     */
    public boolean paused = false;
    /**
     * Once set, physics, camera, labels and world actors stop updating, but the road and both
     * stages are still drawn.
     */
    public boolean finished = false;

    public RaceScreen(MainGame game) {
        this.game = game;
    }

    @Override
    public void show() {
        // Only the clear colour is set here; render clears with it each frame.
        Gdx.gl.glClearColor(0.7f, 0.7f, 0.7f, 1f);
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        preferences = Gdx.app.getPreferences("settings");
        // Index into BeetleType.values() for the player; a stored value outside that range makes
        // the array lookup throw.
        int selectedBeetle = preferences.getInteger("selected-beetle", 0);

        skin = new Skin(Gdx.files.internal("uiskin.json"));

        uiStage = new Stage(new StretchViewport(640.0f, 360.0f));
        Gdx.input.setInputProcessor(uiStage);

        // World sizes are texture pixels divided by 100, so this 12.8 by 7.2 view shows 1280 by
        // 720 texture pixels.
        camera = new OrthographicCamera(12.8f, 7.2f);
        worldStage = new Stage(new StretchViewport(12.8f, 7.2f, camera));
        camera.update();
        // Zero gravity with sleeping allowed: bodies move only through their own forces and
        // velocities.
        world = new World(Vector2.Zero, true);
        world.setContactListener(this);
        debugRenderer = new Box2DDebugRenderer();

        assets = new AssetManager();
        assets.load("left_button.png", Texture.class);
        assets.load("right_button.png", Texture.class);
        assets.load("road.gif", Texture.class);
        assets.load("bush.png", Texture.class);
        assets.load("speed_up.png", Texture.class);
        assets.load("exit_button.png", Texture.class);
        assets.load("replay_button.png", Texture.class);
        assets.load(PotColor.RED.getTextureName(), Texture.class);
        assets.load(PotColor.BLUE.getTextureName(), Texture.class);
        assets.load(PotColor.GREEN.getTextureName(), Texture.class);
        assets.load(PotColor.YELLOW.getTextureName(), Texture.class);
        // Blocks until every queued texture is loaded, because the get calls below and in Road,
        // SpeedUp and PotActor need them ready.
        assets.finishLoading();

        Image exitButton = new Image(assets.get("exit_button.png", Texture.class));
        Image replayButton = new Image(assets.get("replay_button.png", Texture.class));

        finishTable = new Table();
        finishTable.setFillParent(true);
        finishTable.center();

        // placeLabel is made further down, so this cell stays empty until the finish, when the label
        // moves here from the top bar.
        finishTable.add(placeLabel);
        finishTable.add(exitButton).padRight(10f);
        finishTable.add(replayButton).padLeft(10f);

        // Both finish buttons call checkAds and then replace this screen; setScreen then calls
        // hide on this one.
        exitButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                game.checkAds();
                game.setScreen(new MenuScreen(game));
            }
        });

        replayButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                game.checkAds();
                game.setScreen(new RaceScreen(game));
            }
        });

        Table uiTable = new Table(skin);
        uiTable.setFillParent(true);
        uiTable.center();
        speedLabel = new Label("0 Km/h", skin);
        placeLabel = new Label("1", skin);
        fpsLabel = new Label("0", skin);
        fpsLabel.setAlignment(Align.right);

        // Top row holds speed on the left, place centered in the expanding middle column, and FPS
        // on the right. An empty row then takes the free height, and the last row puts the
        // steering buttons in the outer columns.
        uiTable.row().pad(5);
        uiTable.add(speedLabel).fill();
        uiTable.add(placeLabel).expandX();
        uiTable.add(fpsLabel).fill();
        uiTable.row();
        uiTable.add().colspan(3).expandY();
        uiTable.row();

        Image leftButton = new Image(assets.get("left_button.png", Texture.class));
        Image rightButton = new Image(assets.get("right_button.png", Texture.class));

        // Press sets the direction and release zeroes it. The last event wins, so releasing one
        // button while the other is held stops steering.
        leftButton.addListener(new ActorGestureListener() {
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                player.direction = -1f;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                player.direction = 0f;
            }
        });

        rightButton.addListener(new ActorGestureListener() {
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                player.direction = 1f;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                player.direction = 0f;
            }
        });

        uiTable.add(leftButton).pad(20);
        uiTable.add();
        uiTable.add(rightButton).pad(20);

        uiStage.addActor(uiTable);

        road = new Road(assets);

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        Body roadBody = world.createBody(bodyDef);

        // Two static edges run from y = 0 to the end of the road at the wall positions. Their user
        // data is the Road, which the contact listener neither matches nor acts on, so walls only
        // block.
        EdgeShape boundShape = new EdgeShape();
        boundShape.set(road.leftBound(), 0f, road.leftBound(), road.roadLength());
        roadBody.createFixture(boundShape, 1.0f).setUserData(road);
        boundShape.set(road.rightBound(), 0f, road.rightBound(),  road.roadLength());
        roadBody.createFixture(boundShape, 1.0f).setUserData(road);
        // Box2D copies the shape into each fixture, so it can be freed once both fixtures exist.
        boundShape.dispose();

        Random random = new Random();
        // One speed-up strip every 120 units from 60, and one pot 50 units below each: strips at
        // 60, 180, 300 give pots at 10, 130, 250.
        for (int i = 60; i < road.roadLength(); i += 120) {
            SpeedUp speedUp = new SpeedUp(assets);
            // A coin toss puts the strip either to the right, starting at x = 0.4, or to the left,
            // ending at x = -0.4, leaving a 0.8-wide gap in the middle.
            speedUp.setPosition((random.nextFloat() >= 0.5f ? 0.4f : -speedUp.getWidth() - 0.4f), i);

            BodyDef speedUpBodyDef = new BodyDef();
            speedUpBodyDef.type = BodyDef.BodyType.StaticBody;
            speedUpBodyDef.position.set(speedUp.getX(), speedUp.getY());
            Body speedUpBody = world.createBody(speedUpBodyDef);

            PolygonShape shape = new PolygonShape();
            // The body origin is the actor's bottom-left corner, so the box is offset by half its
            // size to cover the drawn area.
            shape.setAsBox(speedUp.getWidth() * 0.5f, speedUp.getHeight() * 0.5f, new Vector2(speedUp.getWidth() * 0.5f, speedUp.getHeight() * 0.5f), 0);
            Fixture fixture = speedUpBody.createFixture(shape, 1.0f);
            shape.dispose();
            // A sensor reports contacts to the listener but never pushes bodies apart.
            fixture.setSensor(true);
            fixture.setUserData(speedUp);
            worldStage.addActor(speedUp);

            PotActor pot = new PotActor(assets, PotColor.colors[PotColor.random.nextInt(PotColor.colors.length)]);
            // x is picked between leftBound and rightBound minus the pot width, so the whole pot
            // lies between the walls.
            pot.setPosition(road.leftBound() + (road.rightBound() - road.leftBound() - pot.getWidth()) * random.nextFloat(), i - 50);

            BodyDef potBodyDef = new BodyDef();
            potBodyDef.type = BodyDef.BodyType.StaticBody;
            potBodyDef.position.set(pot.getX(), pot.getY());
            Body potBody = world.createBody(potBodyDef);

            PolygonShape potShape = new PolygonShape();
            potShape.setAsBox(pot.getWidth() * 0.5f, pot.getHeight() * 0.5f, new Vector2(pot.getWidth() * 0.5f, pot.getHeight() * 0.5f), 0);
            Fixture potFixture = potBody.createFixture(potShape, 1.0f);
            potShape.dispose();
            potFixture.setSensor(true);
            potFixture.setUserData(pot);
            worldStage.addActor(pot);
        }

        player = new Beetle(BeetleType.values()[selectedBeetle]);
        player.setPosition(0f, 0f);
        player.initBody(world);

        worldStage.addActor(player);

        spider = new Beetle(BeetleType.SPIDER);
        // Spider starts one unit left of the player's left edge, ant one unit right of its right
        // edge, all at y = 0.
        spider.setPosition(player.getX() - spider.getWidth() - 1f, 0);
        spider.initBody(world);
        if (spider.body == null) {
            throw new IllegalArgumentException("Body can not be null!");
        }
        spider.scanning = true;
        ant = new Beetle(BeetleType.ANT);
        ant.setPosition(player.getX() + player.getWidth() + 1f, 0);
        ant.initBody(world);
        if (ant.body == null) {
            throw new IllegalArgumentException("Body can not be null!");
        }
        ant.scanning = true;

        worldStage.addActor(spider);
        worldStage.addActor(ant);

    }

    @Override
    public void render(float delta) {
        if (paused) return;

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // After switching screens, the rest of this frame still runs; paused stops every later
        // frame of this instance.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            paused = true;

            game.checkAds();
            game.setScreen(new MenuScreen(game));
        }

        if (!finished) {
            // On desktop the direction is rebuilt from keys every frame, overriding the touch
            // buttons; D is checked last, so holding both steers right.
            if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                player.direction = 0f;
                if (Gdx.input.isKeyPressed(Input.Keys.A)) {
                    player.direction = -1f;
                }

                if (Gdx.input.isKeyPressed(Input.Keys.D)) {
                    player.direction = 1f;
                }
            }

            // Advances the simulation a fixed 1/60 s per rendered frame, whatever delta is.
            world.step(1f / 60f, 6, 2);

            // x stays at 0 and the view sits 2.2 units ahead of the player: with a 7.2-unit view
            // height, the player appears 3.6 - 2.2 = 1.4 units above the bottom.
            camera.position.set(0f, player.getY() + 2.2f, 0f);
            camera.update();

            // One place is added for each rival strictly ahead in y; ties do not count. Spider
            // ahead and ant behind gives 2.
            int place = 1;

            if (player.getY() < spider.getY()) place++;
            if (player.getY() < ant.getY()) place++;

            placeLabel.setText(String.valueOf(place));
            speedLabel.setText(String.format(Locale.US, "%.2f", player.getVerticalVelocity()));
            fpsLabel.setText("FPS: " + Gdx.graphics.getFramesPerSecond());
            // With targetSpeed 10 and velocity 8 the ratio is 0.8, so the label turns orange; 0.9
            // and above is red.
            final float speedRatio = player.getVerticalVelocity() / player.targetSpeed;
            if (speedRatio < 0.6f) {
                speedLabel.setColor(Color.WHITE);
            } else if (speedRatio < 0.75f) {
                speedLabel.setColor(Color.YELLOW);
            } else if (speedRatio < 0.9f) {
                speedLabel.setColor(Color.ORANGE);
            } else {
                speedLabel.setColor(Color.RED);
            }

            // The race ends at 90% of the road: a 2560-unit road ends at 2304.
            if (player.getY() > road.roadLength() * 0.9f) {
                finished = true;
                // The first cell has held null since show; the place label now fills it, and the
                // table is laid over the whole UI stage.
                finishTable.getCells().first().setActor(placeLabel);
                uiStage.addActor(finishTable);
            }

            worldStage.act();
        }

        // Road texture repeated along its length, with bushes on both sides
        Batch batch = worldStage.getBatch();
        batch.begin();
        // The road spans x from -w/100 to +w/100 and starts 10 units below the start line. v runs
        // to roadLength/4, so with Repeat wrap the texture tiles once across and once every 4
        // units up.
        batch.draw(road.roadTexture, -road.roadTexture.getWidth() / 100f, -10f, road.roadTexture.getWidth() / 50f, road.roadLength(), 0f, 0f, 1f, road.roadLength() / 4f);
        // One bush pair per segment, every h/100 units. The left bush ends at the left road edge;
        // the right one starts at the right edge, raised by two bush heights (h/25 = 2 × h/50).
        for (int i = 0; i < road.segmentCount; i++) {
            float segmentY = road.roadTexture.getHeight() / 100f * i;
            batch.draw(road.bushTexture, -road.roadTexture.getWidth() / 100f - road.bushTexture.getWidth() / 50f, segmentY, road.bushTexture.getWidth() / 50f, road.bushTexture.getHeight() / 50f);
            batch.draw(road.bushTexture, road.roadTexture.getWidth() / 100f, road.bushTexture.getHeight() / 25f + segmentY, road.bushTexture.getWidth() / 50f, road.bushTexture.getHeight() / 50f);
        }
        batch.end();
        worldStage.draw();
        uiStage.act();
        uiStage.draw();

        // Physics outlines are drawn on desktop only, over the UI.
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            debugRenderer.render(world, camera.combined);
        }
    }

    @Override
    public void resize(int width, int height) {
        uiStage.getViewport().update(width, height);
        worldStage.getViewport().update(width, height);
    }

    @Override
    public void pause() {
        // pause and resume only toggle the flag that render checks first.
        paused = true;
    }

    @Override
    public void resume() {
        paused = false;
    }

    @Override
    public void hide() {
        // The screen is left from its own render or input handling, so it is disposed on the next
        // frame, once that handling is over.
        Gdx.app.postRunnable(this::dispose);
    }

    @Override
    public void dispose() {
        // assets.dispose also frees the textures held by Road, SpeedUp and pots.
        worldStage.dispose();
        uiStage.dispose();
        skin.dispose();
        assets.dispose();
        world.dispose();
        debugRenderer.dispose();
    }

    @Override
    public void beginContact(Contact contact) {
        // Fixtures are swapped so that a holds the Beetle; contacts without a Beetle are ignored.
        // If both are beetles, b matches neither case below.
        Fixture a = contact.getFixtureA();
        Fixture b = contact.getFixtureB();
        if (!(a.getUserData() instanceof Beetle)) {
            if (!(b.getUserData() instanceof Beetle)) {
                return;
            }

            Fixture x = a;
            a = b;
            b = x;
        }

        Beetle beetle = (Beetle) a.getUserData();
        if (b.getUserData() instanceof SpeedUp) {
            beetle.flying = true;
        }
        if (b.getUserData() instanceof PotActor) {
            PotActor potActor = (PotActor) b.getUserData();
            // Force depends on colour: red 100, blue 75, green 50, yellow 25. It is applied upward
            // once and wakes the body.
            float force = 0f;
            switch (potActor.potColor) {
                case RED:
                    force = 100f;
                    break;
                case BLUE:
                    force = 75f;
                    break;
                case GREEN:
                    force = 50f;
                    break;
                case YELLOW:
                    force = 25f;
                    break;
                default:
                    throw new IllegalArgumentException("Unknown pot type!");
            }
            beetle.body.applyForceToCenter(0f, force, true);
            // Clearing the user data makes later contacts with this sensor fall through. The actor
            // leaves the stage, but its body stays in the world.
            b.setUserData(null);
            potActor.remove();
        }
    }

    @Override
    public void endContact(Contact contact) {
        // Mirrors beginContact: flying is cleared when the beetle leaves a speed-up strip.
        Fixture a = contact.getFixtureA();
        Fixture b = contact.getFixtureB();
        if (!(a.getUserData() instanceof Beetle)) {
            if (!(b.getUserData() instanceof Beetle)) {
                return;
            }

            Fixture x = a;
            a = b;
            b = x;
        }

        Beetle beetle = (Beetle) a.getUserData();
        if (b.getUserData() instanceof SpeedUp) {
            beetle.flying = false;
        }
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {

    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {

    }
}

/*
 * Checks the beetle racing game end to end: settings kept through the menu, the race layout, speed
 * and place, steering by computer beetles, player buttons and keys, speed pads, pots, finishing,
 * the back key and pausing. Each test starts from a freshly created MainGame whose settings live
 * in a temporary file, reaches actors by walking the scene graph and advances the game one render
 * a frame, each frame lasting 1/60 s as the mocked graphics report. Velocity checks compare
 * against forwardStep, the change a force makes in one such frame.
 */
package beetle.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.io.File;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the game as the desktop backend does (create, then one render a frame), with libGDX's own files,
 * preferences and native code, and a mocked GL, window and input.
 */
public class GameTest {
    /**
     * A fresh folder for every test, so settings stored by one test never reach another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private Input input;
    private File settingsFile;
    private MainGame game;

    @BeforeClass
    public static void loadNatives() {
        // libGDX's native library is loaded once, before any test of the class runs.
        GdxNativesLoader.load();
    }

    @Before
    public void startGame() {
        GL20 gl = mock(GL20.class);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        // Index 0 of the status buffer receives 1, so every shader compile and program link reads
        // as successful.
        doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
        doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
        Gdx.gl = Gdx.gl20 = gl;
        Gdx.graphics = mock(Graphics.class);
        // Every frame lasts exactly 1/60 s, which forwardStep relies on.
        when(Gdx.graphics.getDeltaTime()).thenReturn(1 / 60f);
        when(Gdx.graphics.getWidth()).thenReturn(640);
        when(Gdx.graphics.getHeight()).thenReturn(360);
        // Real desktop file access, so assets and the settings file are read from disk.
        Gdx.files = new Lwjgl3Files();
        Gdx.input = input = mock(Input.class);
        Gdx.app = app = mock(Application.class);
        when(app.getType()).thenReturn(Application.ApplicationType.Desktop);
        // The game's preferences named settings are served from this file; storedSettings builds a
        // new instance that reads the file afresh, so it sees only what the game has already
        // written.
        settingsFile = new File(folder.getRoot(), "settings");
        Preferences settings = storedSettings();
        when(app.getPreferences("settings")).thenReturn(settings);

        game = new MainGame();
        game.create();
    }

    private Preferences storedSettings() {
        return new Lwjgl3Preferences(Gdx.files.absolute(settingsFile.getPath()));
    }

    /**
     * Depth-first search that adds a child before searching inside it, so indices such as get(0)
     * follow scene order.
     */
    private static <T extends Actor> List<T> all(Group group, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Actor child : group.getChildren()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Group) {
                found.addAll(all((Group) child, type));
            }
        }
        return found;
    }

    /**
     * Finds the UI image whose drawable shows the texture loaded from file; every Image in the UI
     * stage must use a TextureRegionDrawable, or the cast throws.
     */
    private static Image button(RaceScreen race, String file) {
        Texture texture = race.assets.get(file, Texture.class);
        for (Image image : all(race.uiStage.getRoot(), Image.class)) {
            if (((TextureRegionDrawable) image.getDrawable()).getRegion().getTexture() == texture) {
                return image;
            }
        }
        throw new AssertionError("no button of " + file);
    }

    /**
     * Fires a left-button event for pointer 0 straight at the actor, without going through the
     * stage's hit testing.
     */
    private static void touch(Actor actor, InputEvent.Type type) {
        InputEvent event = new InputEvent();
        event.setType(type);
        event.setPointer(0);
        event.setButton(Input.Buttons.LEFT);
        actor.fire(event);
    }

    private static void tap(Actor actor) {
        touch(actor, InputEvent.Type.touchDown);
        touch(actor, InputEvent.Type.touchUp);
    }

    /**
     * Taps the menu's first text button, which starts a race, and returns the screen the game
     * switched to.
     */
    private RaceScreen startRace() {
        tap(all(((MenuScreen) game.getScreen()).stage.getRoot(), TextButton.class).get(0));
        return (RaceScreen) game.getScreen();
    }

    private void render(int frames) {
        for (int frame = 0; frame < frames; frame++) {
            game.render();
        }
    }

    /**
     * Moves the body and zeroes its velocity, so the next frames start from rest at that point.
     */
    private static void moveTo(Beetle beetle, float x, float y) {
        beetle.body.setTransform(x, y, 0);
        beetle.body.setLinearVelocity(0, 0);
    }

    /**
     * Velocity gained from one frame of force: F / m over 1/60 s; for example force 100 on mass 2
     * gives 100 / 2 / 60 ≈ 0.833.
     */
    private static float forwardStep(Beetle beetle, float force) {
        return force / beetle.body.getMass() / 60f;
    }

    @Test
    public void menuOpensFirstAndRestoresAndStoresTheSettings() {
        MenuScreen menu = (MenuScreen) game.getScreen();
        List<Slider> sliders = all(menu.stage.getRoot(), Slider.class);
        SelectBox<?> beetles = all(menu.stage.getRoot(), SelectBox.class).get(0);
        // With no stored settings both levels start at 100 and the first beetle is chosen.
        assertEquals(100, sliders.get(0).getValue(), 0);
        assertEquals(100, sliders.get(1).getValue(), 0);
        assertEquals(0, beetles.getSelectedIndex());

        sliders.get(0).setValue(30);
        sliders.get(1).setValue(40);
        beetles.setSelectedIndex(2);
        // Read back from the file without leaving the menu, so each change must have been written
        // as soon as it was made.
        Preferences stored = storedSettings();
        assertEquals(30, stored.getFloat("sound-level"), 0);
        assertEquals(40, stored.getFloat("music-level"), 0);
        assertEquals(2, stored.getInteger("selected-beetle"));

        // A new menu reads the stored values back into its widgets.
        game.setScreen(new MenuScreen(game));
        MenuScreen shownAgain = (MenuScreen) game.getScreen();
        assertEquals(30, all(shownAgain.stage.getRoot(), Slider.class).get(0).getValue(), 0);
        assertEquals(40, all(shownAgain.stage.getRoot(), Slider.class).get(1).getValue(), 0);
        assertEquals(2, all(shownAgain.stage.getRoot(), SelectBox.class).get(0).getSelectedIndex());
    }

    @Test
    public void startGameRacesTheChosenBeetleAndExitQuits() {
        MenuScreen menu = (MenuScreen) game.getScreen();
        all(menu.stage.getRoot(), SelectBox.class).get(0).setSelectedIndex(2);

        RaceScreen race = startRace();
        // Beetle index 2 races with ant.png as the player's texture.
        assertEquals("ant.png", ((FileTextureData) race.player.texture.getTextureData()).getFileHandle().name());

        game.setScreen(new MenuScreen(game));
        // The menu's second text button exits the application.
        tap(all(((MenuScreen) game.getScreen()).stage.getRoot(), TextButton.class).get(1));
        verify(app).exit();
    }

    @Test
    public void raceLaysOutTheRoadAndItsBeetlesGainSpeedTowardsTheirTarget() {
        RaceScreen race = startRace();
        List<SpeedUp> pads = all(race.worldStage.getRoot(), SpeedUp.class);
        List<PotActor> pots = all(race.worldStage.getRoot(), PotActor.class);
        assertEquals(5, pads.size());
        for (int k = 0; k < pads.size(); k++) {
            // Pads sit every 120 units from 60, at 60, 180, 300, 420 and 540, each with its pot 50
            // below it.
            assertEquals(60 + 120 * k, pads.get(k).getY(), 0);
            assertEquals(pads.get(k).getY() - 50, pots.get(k).getY(), 0);
        }

        // The position is taken after 29 frames, so followed is where the player stood as frame 30
        // began.
        render(29);
        float followed = race.player.getY();
        render(1);

        // The first step runs before any beetle has pushed.
        for (Beetle beetle : new Beetle[] {race.player, race.spider, race.ant}) {
            // Speed rises by equal steps, so after 30 frames every beetle is 29 steps along,
            // whatever its mass.
            assertEquals(29 * forwardStep(beetle, beetle.accelStep), beetle.getVerticalVelocity(), 1e-3);
        }
        assertEquals("1", race.placeLabel.getText().toString());
        assertEquals(String.format("%.2f", race.player.getVerticalVelocity()), race.speedLabel.getText().toString());
        // The mocked graphics report 0 frames per second.
        assertEquals("FPS: 0", race.fpsLabel.getText().toString());
        // The camera follows where the player stood when the frame began.
        assertEquals(followed + 2.2f, race.camera.position.y, 1e-4);

        // One unit ahead of the player, the ant leads, so two frames later the player is second.
        moveTo(race.ant, race.ant.body.getPosition().x, race.player.getY() + 1);
        race.player.body.setLinearVelocity(0, 15);
        render(2);
        assertEquals("2", race.placeLabel.getText().toString());
        // Above its target speed the player brakes.
        float fast = race.player.getVerticalVelocity();
        render(1);
        // One frame above target speed changes velocity by exactly minus forwardStep of 20 ×
        // accelStep / 60; for example accelStep 30 gives a braking force of 10.
        assertEquals(fast - forwardStep(race.player, 20 * race.player.accelStep / 60f), race.player.getVerticalVelocity(), 1e-4);

        // Pots lie anywhere between the walls, so some race has one right of the centre line.
        boolean rightOfCentre = false;
        // Up to ten new races, each replacing the current screen; the loop stops once a pot lies
        // right of x = 0.
        for (int races = 0; races < 10 && !rightOfCentre; races++) {
            RaceScreen next = new RaceScreen(game);
            game.setScreen(next);
            for (PotActor pot : all(next.worldStage.getRoot(), PotActor.class)) {
                // Every pot must lie wholly between the road's left and right bounds.
                assertTrue(pot.getX() >= next.road.leftBound() && pot.getX() + pot.getWidth() <= next.road.rightBound());
                rightOfCentre |= pot.getX() > 0;
            }
        }
        assertTrue(rightOfCentre);
    }

    @Test
    public void speedLabelIsColouredByTheShareOfTargetSpeed() {
        RaceScreen race = startRace();
        // Speed and expected label colour pair up by index, each checked right after the frame
        // that follows the speed change.
        float[] speeds = {5, 7, 8, 9.5f};
        Color[] colours = {Color.WHITE, Color.YELLOW, Color.ORANGE, Color.RED};
        for (int k = 0; k < speeds.length; k++) {
            race.player.body.setLinearVelocity(0, speeds[k]);
            render(1);
            assertEquals(colours[k], race.speedLabel.getColor());
        }
    }

    @Test
    public void computerBeetlesSteerAsideFromABeetleAhead() {
        RaceScreen race = startRace();
        render(1);
        // direction is 0 for straight, -1 for left and 1 for right, as the button test below shows
        // for the player.
        assertEquals(0, race.spider.direction, 0);

        // Three units ahead of the spider, the player makes the spider turn right.
        moveTo(race.player, race.spider.getX(), race.spider.getY() + 3);
        render(1);
        assertEquals(1, race.spider.direction, 0);

        // With the player now ahead of the ant instead, the ant turns left and the spider, no
        // longer blocked, goes straight again.
        moveTo(race.player, race.ant.getX(), race.ant.getY() + 3);
        render(1);
        assertEquals(-1, race.ant.direction, 0);
        assertEquals(0, race.spider.direction, 0);
    }

    @Test
    public void buttonsAndKeysSteerThePlayer() {
        RaceScreen race = startRace();
        Image left = button(race, "left_button.png");
        Image right = button(race, "right_button.png");

        touch(left, InputEvent.Type.touchDown);
        assertEquals(-1, race.player.direction, 0);
        touch(left, InputEvent.Type.touchUp);
        assertEquals(0, race.player.direction, 0);
        touch(right, InputEvent.Type.touchDown);
        assertEquals(1, race.player.direction, 0);
        touch(right, InputEvent.Type.touchUp);
        assertEquals(0, race.player.direction, 0);

        // Keys are read on each render: A steers left, and with D also held the player steers
        // right.
        when(input.isKeyPressed(Input.Keys.A)).thenReturn(true);
        render(1);
        assertEquals(-1, race.player.direction, 0);
        when(input.isKeyPressed(Input.Keys.D)).thenReturn(true);
        render(1);
        assertEquals(1, race.player.direction, 0);
    }

    @Test
    public void speedPadLiftsABeetleWhileItIsOnThePad() {
        RaceScreen race = startRace();
        SpeedUp pad = all(race.worldStage.getRoot(), SpeedUp.class).get(0);
        moveTo(race.player, pad.getX() + pad.getWidth() / 2, pad.getY() + pad.getHeight() / 2);
        // Allows up to three frames for the contact with the pad to register.
        for (int frame = 0; frame < 3 && !race.player.flying; frame++) {
            render(1);
        }
        assertTrue(race.player.flying);
        float before = race.player.getVerticalVelocity();
        render(1);
        // While flying, each frame adds the forward push and flyForce together.
        assertEquals(forwardStep(race.player, race.player.accelStep + race.player.flyForce),
                race.player.getVerticalVelocity() - before, 1e-4);

        moveTo(race.player, pad.getX() + pad.getWidth() / 2, pad.getY() + 5);
        render(2);
        assertFalse(race.player.flying);
    }

    @Test
    public void potPushesABeetleOnceByItsColourAndVanishes() {
        RaceScreen race = startRace();
        render(1);
        List<PotActor> pots = all(race.worldStage.getRoot(), PotActor.class);
        Array<Fixture> fixtures = new Array<>();
        race.world.getFixtures(fixtures);
        // Push per pot colour: red 100, blue 75, green 50, yellow 25, each on top of one frame's
        // forward push.
        PotColor[] colours = {PotColor.RED, PotColor.BLUE, PotColor.GREEN, PotColor.YELLOW};
        float[] forces = {100, 75, 50, 25};
        for (int k = 0; k < colours.length; k++) {
            PotActor pot = pots.get(k);
            pot.potColor = colours[k];
            // The pot's sensor fixture is found by its user data, which must be cleared once the
            // pot is hit.
            Fixture sensor = null;
            for (Fixture fixture : fixtures) {
                if (fixture.getUserData() == pot) {
                    sensor = fixture;
                }
            }
            moveTo(race.player, pot.getX() + pot.getWidth() / 2, pot.getY() + pot.getHeight() / 2);
            float before = 0;
            // before keeps the velocity from the start of the last frame run, the one in which the
            // pot was hit.
            for (int frame = 0; frame < 3 && pot.getStage() != null; frame++) {
                before = race.player.getVerticalVelocity();
                render(1);
            }
            assertNull(pot.getStage());
            assertNull(sensor.getUserData());
            // The colour's name labels a failing assertion.
            assertEquals(colours[k].name(), forwardStep(race.player, forces[k] + race.player.accelStep),
                    race.player.getVerticalVelocity() - before, 1e-4);
        }
    }

    @Test
    public void finishShowsItsButtonsWhichLeadToANewRaceOrTheMenu() {
        RaceScreen race = startRace();
        // Both beetles are placed past 0.9 × road length with the ant 2 units ahead, so the player
        // finishes second.
        moveTo(race.ant, race.ant.body.getPosition().x, race.road.roadLength() * 0.9f + 3);
        moveTo(race.player, 0, race.road.roadLength() * 0.9f + 1);
        render(2);
        assertTrue(race.finished);
        assertSame(race.uiStage, race.finishTable.getStage());
        // On finishing, the place label moves into the finish table shown on the UI stage.
        assertSame(race.finishTable, race.placeLabel.getParent());
        assertEquals("2", race.placeLabel.getText().toString());

        // Replay builds a new race screen rather than reusing the finished one.
        tap(button(race, "replay_button.png"));
        RaceScreen replay = (RaceScreen) game.getScreen();
        assertNotSame(race, replay);
        assertFalse(replay.finished);

        moveTo(replay.player, 0, replay.road.roadLength() * 0.9f + 1);
        render(2);
        tap(button(replay, "exit_button.png"));
        assertTrue(game.getScreen() instanceof MenuScreen);
    }

    @Test
    public void backKeyLeavesTheRaceForTheMenu() {
        RaceScreen race = startRace();
        // The back key is read through isKeyJustPressed, so one render both pauses the race and
        // returns to the menu.
        when(input.isKeyJustPressed(Input.Keys.BACK)).thenReturn(true);
        render(1);
        assertTrue(race.paused);
        assertTrue(game.getScreen() instanceof MenuScreen);
    }

    @Test
    public void pauseStopsTheRaceAndResumeRestartsIt() {
        RaceScreen race = startRace();
        render(1);
        float y = race.player.body.getPosition().y;

        // While paused, renders must not step the physics, so the player's body stays where it
        // was.
        game.pause();
        render(3);
        assertEquals(y, race.player.body.getPosition().y, 0);

        game.resume();
        render(1);
        assertTrue(race.player.body.getPosition().y > y);
    }
}

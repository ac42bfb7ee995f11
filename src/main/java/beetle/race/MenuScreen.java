/*
 * Main menu screen built with scene2d. show reads the saved settings from the "settings"
 * preferences, lays out a table with two volume sliders, a beetle picker and start and exit
 * buttons on a 640x360 stretched stage, and attaches listeners that write each change back at
 * once. Start checks ads and switches to a RaceScreen, after which hide disposes the stage and
 * skin.
 */
package beetle.race;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class MenuScreen implements Screen {

    /**
     * Volume from 0 to 100, default 100, reloaded from prefs in show.
     */
    public float soundLevel = 100;
    public float musicLevel = 100;
    /**
     * Index into the picker's items, in the same order as BeetleType: 0 COCKROACH, 1 SPIDER, 2
     * ANT.
     */
    public int selectedBeetle = 0;

    public MainGame game;
    public Stage stage;
    public Skin skin;
    public Preferences prefs;

    public MenuScreen(MainGame game){
        this.game = game;
    }

    @Override
    public void dispose() {
        // Requires show to have run, since show creates both.
        stage.dispose();
        skin.dispose();
    }

    @Override
    public void hide() {
        // Left from a button's click, so the stage is disposed on the next frame, once the click is
        // handled.
        Gdx.app.postRunnable(this::dispose);
    }

    @Override
    public void pause() {}

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Called with no argument, act reads the frame time from Gdx.graphics itself.
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {stage.getViewport().update(width, height);}

    @Override
    public void resume() {}

    @Override
    public void show() {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        // Passing false leaves the back key to the system instead of the app.
        Gdx.input.setCatchKey(Input.Keys.BACK, false);

        // Each default applies when its key has never been stored.
        prefs = Gdx.app.getPreferences("settings");
        soundLevel = prefs.getFloat("sound-level", 100);
        musicLevel = prefs.getFloat("music-level", 100);
        selectedBeetle = prefs.getInteger("selected-beetle", 0);

        skin = new Skin(Gdx.files.internal("uiskin.json"));
        stage = new Stage(new StretchViewport(640, 360));
        // The stage must be the input processor for its widgets to receive touches.
        Gdx.input.setInputProcessor(stage);

        Table menuTable = new Table(skin);
        menuTable.setFillParent(true);
        menuTable.center();
        menuTable.row();

        // Range 0 to 100 in steps of 1, horizontal.
        final Slider soundSlider = new Slider(0, 100, 1, false, skin);
        soundSlider.setValue(soundLevel);
        menuTable.add("Sounds: ").right();
        menuTable.add(soundSlider);
        menuTable.row().padTop(20);

        final Slider musicSlider = new Slider(0, 100, 1, false, skin);
        musicSlider.setValue(musicLevel);
        menuTable.add("Music: ").right();
        menuTable.add(musicSlider);
        menuTable.row().padTop(20);

        final SelectBox<String> beetleSelectBox = new SelectBox<String>(skin);
        beetleSelectBox.setItems("COCKROACH", "SPIDER", "ANT");
        // Restores the saved pick; the item order must stay in step with BeetleType.
        beetleSelectBox.setSelectedIndex(selectedBeetle);
        menuTable.add("Beetle: ").right();
        menuTable.add(beetleSelectBox).fill();
        // colspan(2) makes the next button span both the label and widget columns.
        menuTable.row().padTop(20).colspan(2);

        final TextButton startButton = new TextButton("START GAME", skin);
        startButton.pad(5, 20, 5, 20);
        menuTable.add(startButton).fill();
        menuTable.row().padTop(10).colspan(2);

        final TextButton exitButton = new TextButton("EXIT", skin);
        exitButton.pad(5, 20, 5, 20);
        menuTable.add(exitButton).fill();

        stage.addActor(menuTable);

        startButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // checkAds runs before the switch; setScreen then calls hide on this screen, which
                // defers the dispose.
                game.checkAds();
                game.setScreen(new RaceScreen(game));
            }
        });

        exitButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.exit();
            }
        });

        soundSlider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                soundLevel = soundSlider.getValue();
                // Each change is saved and flushed at once, so values persist without a clean
                // exit.
                prefs.putFloat("sound-level", soundLevel).flush();
            }
        });

        musicSlider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                musicLevel = musicSlider.getValue();
                prefs.putFloat("music-level", musicLevel).flush();
            }
        });

        beetleSelectBox.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                selectedBeetle = beetleSelectBox.getSelectedIndex();
                // Saved index becomes the default pick the next time show runs.
                prefs.putInteger("selected-beetle", selectedBeetle).flush();
            }
        });
    }
}

/*
 * Animates a hand that traces up to four steps of the puzzle's edge list, optionally showing
 * numbered step labels. buildHintSequence returns a one-shot action that moves its target to each
 * edge's end vertex in turn and finally takes the hand image off this group. stepLabels is
 * replaced at each step, and reset removes both children and clears playing.
 */
package ui.puzzle.hint;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.List;
import java.util.Map;

import game.screen2.GameScreen;
import oneline.onestroke.curvedrawing.puzzle.freegame.bean.Edges;
import oneline.onestroke.curvedrawing.puzzle.freegame.bean.Puzzle;
import oneline.onestroke.curvedrawing.puzzle.freegame.bean.Vertices;

public class HintHandActor extends Group{
	public GameScreen screen;
	public Puzzle puzzle;
	public Map<String, Vertices> vertices;
	public List<Edges> edges;
	
	public StepNumberGroup stepLabels;
	public Image handImage;

	public boolean playing = false;
	public int stepIndex = 0;
	public int hintCount = 0;
	public float offsetY;
	public float offsetX;
	public Action removeAction;
	public HintHandActor(GameScreen screen, Puzzle puzzle, Map<String, Vertices> vertices) {
		this.screen = screen;
		this.puzzle = puzzle;
		this.vertices = vertices;
		this.edges = puzzle.getEdges();
		handImage = new Image(new Texture(Gdx.files.internal("img/playing_icon_shoushi.png")));
		handImage.setWidth(handImage.getWidth()*0.6f);
		handImage.setHeight(handImage.getHeight()*0.6f);
		handImage.setOrigin(handImage.getWidth()/2, handImage.getHeight()/2);
		// These offsets are subtracted from each target vertex position; the Y offset equals the
		// scaled hand height.
		this.offsetX = 27.9f;
		this.offsetY = handImage.getHeight();
		// Runs as the last step of every hint sequence and takes handImage off this group.
		removeAction = new Action() {
			
			@Override
			public boolean act(float delta) {
				removeActor(handImage);
				return false;
			}
		};
	}
	
	/**
	 * 从第startStep步开始提示，最多提示4步
 	 * @param startStep 开始提示的步数索引，起始为0
	 */
	public final RepeatAction buildHintSequence(final int startStep) {
		// The runtime type is a SequenceAction, so each run, move and delay happens one after
		// another.
		ParallelAction parallelAction = new SequenceAction();
		hintCount = 0;
		for (int i = 0; i < 4; i++) {
			final int index = startStep + i;
			if (index<edges.size()) {
				// Counts the edges covered so far; the label group for step i shows labels 1
				// through i+2.
				final  int labelCount = i+1;
				if (screen.game.hintOptions.showStepNumbers) {
					parallelAction.addAction(Actions.run(new Runnable() {
						public void run() {
							// 这里构造数字标签动画
							removeActor(stepLabels);
							// Removing the previous group makes it dispose its own font.
							stepLabels = new StepNumberGroup(puzzle, vertices, startStep, labelCount);
							addActor(stepLabels);
						}
					}));
				}
				Vertices start = vertices.get(edges.get(index).getStart());
				Vertices end = vertices.get(edges.get(index).getEnd());
				float distance = edges.get(index).calculateDistance(start, end);
				// The hand moves at 600 units per second: a 300-unit edge takes 0.5 s, followed by
				// a 0.2 s pause.
				parallelAction.addAction(Actions.moveTo(end.getX() - offsetX, end.getY() - offsetY, 1f*distance/600));
				parallelAction.addAction(Actions.delay(0.2f));
				hintCount++;
			}
		}
		parallelAction.addAction(removeAction);
		return Actions.repeat(1, parallelAction);
	}
	
	public void reset() {
		removeActor(stepLabels);
		removeActor(handImage);
		playing  = false;
	}
}

/*
 * Places numbered labels on the vertices visited by a run of consecutive edges: "1" on the first
 * edge's start and 2, 3, … on each edge's end. Labels are grouped by vertex in labelsByVertex.
 * Where a vertex receives several numbers, each of its labels gets a looping show/hide action so
 * they appear one at a time.
 */
package ui.puzzle.hint;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oneline.onestroke.curvedrawing.puzzle.freegame.bean.Edges;
import oneline.onestroke.curvedrawing.puzzle.freegame.bean.Puzzle;
import oneline.onestroke.curvedrawing.puzzle.freegame.bean.Vertices;

public class StepNumberGroup extends Group {
	public List<Edges> edges;
	public int labelSize = 18;
	public BitmapFont font;
	public Label.LabelStyle labelStyle;
	public String startId;
	public Map<String, List<Label>> labelsByVertex;
	/**
	 * startStep must be a valid edge index, and every edge endpoint must be a key of both vertices
	 * and puzzle.getVertices(), or the lookups below fail. For example, startStep 3 with
	 * labelCount 2 gives "1" at edges[3].start, "2" at edges[3].end and "3" at edges[4].end.
	 */
	public StepNumberGroup(Puzzle puzzle, Map<String, Vertices> vertices, int startStep, int labelCount) {
		this.edges = puzzle.getEdges();
		// Each group builds its own font. The generator is disposed once the font exists, and the
		// font once the group is removed.
		FreeTypeFontGenerator generate = new FreeTypeFontGenerator(Gdx.files.internal("fonts/ArialRoundedBold.ttf"));
		FreeTypeFontGenerator.FreeTypeFontParameter param = new FreeTypeFontGenerator.FreeTypeFontParameter();
		font = generate.generateFont(param);
		Texture fontTexture = font.getRegion().getTexture();
		fontTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		generate.dispose();
		
		labelStyle = new Label.LabelStyle();
		labelStyle.font = font;
		labelStyle.fontColor = new Color(0xffffffff);
		labelsByVertex = new HashMap<>();
		for (Vertices vertex : puzzle.getVertices()) {
			labelsByVertex.put(vertex.getId(), new ArrayList<Label>());
		}
		startId = puzzle.getEdges().get(startStep).getStart();
		Label labelBegin = new Label("1", labelStyle);
		// labelSize/2 is the integer 9, so each 18×18 label box is centred on its vertex.
		labelBegin.setBounds(vertices.get(startId).getX()-labelSize/2, vertices.get(startId).getY()-labelSize/2, labelSize, labelSize);
		labelBegin.setAlignment(Align.center);
		labelBegin.setFontScale(2.5f);
		labelsByVertex.get(edges.get(startStep).getStart()).add(labelBegin);
		addActor(labelBegin);
		for (int i = 0; i < labelCount; i++) {
			final int index = startStep + i;
			// Edges past the end of the list are skipped, so fewer labels appear near the end of
			// the puzzle.
			if (index<edges.size()) {
				Label label = new Label((i+2)+"", labelStyle);
				label.setBounds(vertices.get(edges.get(index).getEnd()).getX()-labelSize/2, vertices.get(edges.get(index).getEnd()).getY()-labelSize/2, labelSize, labelSize);
				label.setAlignment(Align.center);
				label.setFontScale(2.5f);
				labelsByVertex.get(edges.get(index).getEnd()).add(label);
				addActor(label);
			}
		}
		// labels sharing one vertex take turns being shown
		for (Map.Entry<String, List<Label>> entry : labelsByVertex.entrySet()) {
			// Each label's loop lasts maxShowCount × 1.4 s and shows the label for one 1.4 s slot:
			// the last label takes slot 0 and label j takes slot j+1. With three labels, label 2
			// shows from 0 to 1.4 s, label 0 from 1.4 to 2.8 s and label 1 from 2.8 to 4.2 s, then
			// the cycle restarts.
			int maxShowCount = entry.getValue().size();
			// A vertex with a single label gets no action and stays visible.
			if (maxShowCount>1) {
				for (int j = 0; j < entry.getValue().size(); j++) {
					ParallelAction parallelAction = new SequenceAction();
					if (j==maxShowCount-1) {
						parallelAction.addAction(Actions.show());
						parallelAction.addAction(Actions.delay(1.4f));
						parallelAction.addAction(Actions.hide());
						parallelAction.addAction(Actions.delay((maxShowCount-1)*1.4f));
					}else {
						parallelAction.addAction(Actions.hide());
						parallelAction.addAction(Actions.delay((j+1)*1.4f));
						parallelAction.addAction(Actions.show());
						parallelAction.addAction(Actions.delay(1.4f));
						parallelAction.addAction(Actions.hide());
						parallelAction.addAction(Actions.delay((maxShowCount-(j+2))*1.4f));
					}
					RepeatAction repeatAction = Actions.forever(parallelAction);
					entry.getValue().get(j).addAction(repeatAction);
				}
			}
		}
	}

	@Override
	protected void setParent(Group parent) {
		super.setParent(parent);
		// A null parent means the group was just removed, as when HintHandActor swaps in a new
		// label group.
		if (parent == null) {
			font.dispose();
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}
	
}

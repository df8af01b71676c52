/*
 * Builds one EdgeActor per puzzle edge, keeps them in edgeActors and as children of this group,
 * and hands every actor the same generated font and the same list of repeated edges. After
 * construction, findEdgeActor maps a pair of vertex actors to an inactive edge between them.
 * reorderActors re-adds all children in a sorted order so that later ones draw on top. The group
 * reads each actor's active and remaining fields and sets its done and highlighted flags.
 */
package ui.puzzle.hint;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Group;

import app.puzzle.view.EdgeActor;
import app.puzzle.view.VertexActor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import oneline.onestroke.curvedrawing.puzzle.freegame.bean.Edges;
import oneline.onestroke.curvedrawing.puzzle.freegame.bean.Puzzle;
import oneline.onestroke.curvedrawing.puzzle.freegame.bean.Vertices;

public class EdgeGroup extends Group {
	public List<EdgeActor> edgeActors; 
	/**
	 * Holds edges whose repeat count exceeds 1; the same list object goes to every EdgeActor, so
	 * it is still being filled while later actors are built.
	 */
	public List<EdgeActor> repeatedEdgeActors;

	public BitmapFont font;
	public EdgeGroup(Puzzle puzzle, Map<String, Vertices> vertices, String imageUrl, int color) {
		// The font uses default parameters, the linear filter smooths its glyph texture when
		// scaled, and the generator is released once the font exists.
		FreeTypeFontGenerator generate = new FreeTypeFontGenerator(Gdx.files.internal("fonts/ArialRoundedBold.ttf"));
		FreeTypeFontGenerator.FreeTypeFontParameter param = new FreeTypeFontGenerator.FreeTypeFontParameter();
		font = generate.generateFont(param);
		Texture fontTexture = font.getRegion().getTexture();
		fontTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		generate.dispose();
		edgeActors = new ArrayList<>();
		repeatedEdgeActors = new ArrayList<>();
		for (Edges edge : puzzle.getEdges()) {
			EdgeActor edgeActor = new EdgeActor(edge, vertices, font, repeatedEdgeActors, imageUrl, color);
			edgeActors.add(edgeActor);
			addActor(edgeActor);
			
			if (edge.getRepeat()>1) {
				repeatedEdgeActors.add(edgeActor);
			}
		}
		
		// Marks as done each edge that joins the same two vertices as some other repeated edge, in
		// either direction. For example, if A→B is repeated, both a second A→B edge and a B→A edge
		// get done = true.
		for (EdgeActor edgeActor : edgeActors) {
			for (EdgeActor edgeActor2 : repeatedEdgeActors) {
				if (edgeActor!=edgeActor2) {
					if (edgeActor.edge.getStart().equals(edgeActor2.edge.getEnd())&&edgeActor.edge.getEnd().equals(edgeActor2.edge.getStart())) {
						edgeActor.done = true;
					}else if (edgeActor.edge.getStart().equals(edgeActor2.edge.getStart())&&edgeActor.edge.getEnd().equals(edgeActor2.edge.getEnd())) {
						edgeActor.done = true;
					}
				}
			}
		}
	}
	
	/**
	 * Scans in list order and returns the first inactive edge running a→b or b→a, or null if there
	 * is none. A forward match is never highlighted; a reversed match is highlighted only when its
	 * edge is locked.
	 */
	public EdgeActor findEdgeActor(VertexActor a, VertexActor b) {
		for (EdgeActor edgeActor : edgeActors) {
			if(edgeActor.edge.getStart().equals(a.vertex.getId())&&edgeActor.edge.getEnd().equals(b.vertex.getId())&&!edgeActor.active){
				edgeActor.highlighted = false;
				return edgeActor;
			}else if(edgeActor.edge.getEnd().equals(a.vertex.getId())&&edgeActor.edge.getStart().equals(b.vertex.getId())&&!edgeActor.active){
				if (edgeActor.edge.isLock()) {
					edgeActor.highlighted = true;
				}else {
					edgeActor.highlighted = false;
				}
				return edgeActor;
			}
		}
		return null;
	}
	
	
	
	@Override
	public void act(float delta) {
		super.act(delta);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
	
	public void reorderActors() {
		// Children are removed and re-added in sorted order, because later children are drawn over
		// earlier ones.
		clear();
		List<EdgeActor> actors = new ArrayList<>();
		for (int i = 0; i < edgeActors.size(); i++) {
			actors.add(edgeActors.get(i));
		}
		// edges with remaining > 0 are added last, so they are drawn on top
		Collections.sort(actors, (a, b) -> {
			if (a.remaining>0&&b.remaining>0) {
				return 0;
			}else if(a.remaining>0 && b.remaining<=0) {
				return 1;
			}else if(a.remaining<=0 && b.remaining>0) {
				return -1;
			}else {
				// Among edges with nothing remaining, active edges go before inactive ones, and of
				// two inactive edges a locked one goes after an unlocked one. Collections.sort is
				// stable, so ties keep their edgeActors order.
				if (a.edge.isLock() && b.edge.isLock()) {
					if (a.active && b.active) {
						return 0;
					}else if (a.active && !b.active) {
						return -1;
					}else if (!a.active && b.active) {
						return 1;
					}else {
						return 0;
					}
				}else if (a.edge.isLock() && !b.edge.isLock()) {
					if (!a.active) {
						return 1;
					}else if (!b.active) {
						return -1;
					}else {
						return 0;
					}
				}else if (!a.edge.isLock() && b.edge.isLock()) {
					if (!b.active) {
						return -1;
					}else if (!a.active) {
						return 1;
					}else {
						return 0;
					}
				}else {
					if (a.active && b.active) {
						return 0;
					}else if (a.active && !b.active) {
						return -1;
					}else if (!a.active && b.active) {
						return 1;
					}else {
						return 0;
					}
				}
			}
        });
		for (int i = 0; i < actors.size(); i++) {
			addActor(actors.get(i));
		}
	}
}

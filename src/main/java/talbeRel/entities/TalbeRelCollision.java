/*
 * Moves one entity each frame and resolves its contacts with other entities on the game ground.
 * collision is the entry point: a dying entity just falls until it leaves the bottom, while a live
 * one dies at the screen edges or goes on to collisionNew. collisionNew probes the body area and a
 * strip under the feet with game.getEntity and applies the kill rules between player, enemy and
 * turtle. It then runs currentEntityCheck, checkFallEnemy and, for players,
 * currentDownEntityCheck; a false result from either check skips moveEntity for that frame. The
 * only state is the per-instance bDie flag, which init clears.
 */
package talbeRel.entities;

import talbeRel.TalbeRelConstants;
import talbeRel.game.TalbeRelGameGround;

import org.dalredor.ApoEntity;
import org.dalredor.ApoFloatPoint;

/**
 * with this class all collisions between entities are calculated
 */
public class TalbeRelCollision {

	/**
	 * Once true, collision runs only the death-fall branch until init clears it again.
	 */
	private boolean bDie;
	
	/**
	 * Constructor
	 */
	public TalbeRelCollision() {
		// The constructor shares init with reuse, so a fresh and a reset instance both start
		// alive.
		this.init();
	}
	
	public void init() {
		this.setBDie(false);
	}

	public boolean isBDie() {
		return bDie;
	}

	public void setBDie(boolean bDie) {
		this.bDie = bDie;
	}

	/**
	 * time scales every velocity, so speeds are distance per time unit. Only visible entities are
	 * processed, which is how a hidden entity drops out of the update loop.
	 */
	public void collision(TalbeRelGameGround game, int time, ApoEntity entity) {
		if (entity.isBVisible()) {
			if (this.isBDie()) {
				// The death fall adds a fixed 0.0025 to vecY on each call, not scaled by time. For
				// example, vecY 0.05 with time 10 moves y down by 0.525 after the increment.
				entity.setVecY(entity.getVecY()+0.0025f);
				entity.setY(entity.getY()+entity.getVecY()*time);
				// Hiding the entity past the bottom ends its updates, because of the visibility
				// check above.
				if(entity.getY() > game.getHeight()) {
					entity.setBVisible(false);
				}
			} else {
				/*
				 * Some entities are out of the screen, if this happens the current entities death
				 */
				if ((int)(entity.getY() + entity.getHeight() + 2) >= game.getHeight() || (int)(entity.getX()) < 0 || (int)(entity.getX() + entity.getWidth()) >= game.getWidth()) {
					// The bottom test keeps a 2 px margin after truncating to int. For example, a
					// ground height of 400 with y 380 and height 18 gives 380+18+2 = 400 >= 400,
					// so the entity dies. The negative vecY starts the death arc upward.
					this.setBDie(true);
					entity.setVecY(-TalbeRelConstants.PLAYER_DIE_VEC_Y);
				}
				
				// This repeats the death test because the edge check just above may have set it; a
				// dying entity skips all contact handling this frame.
				if (!this.isBDie()) {
					int x = 1;
					if (x == 1) {
						this.collisionNew(game, time, entity);
					}
				}
			}
		}
	}
	
	/**
	 * Every probe passes the entity itself to getEntity, so it never finds itself.
	 */
	private void collisionNew(TalbeRelGameGround game, int time, ApoEntity entity) {
		// The body probe is inset 2 px on each side, so an entity that only touches a neighbour's
		// side does not count as overlapping it.
		ApoEntity currentEntity = game.getEntity(entity.getX()+2, entity.getY(), entity.getWidth()-2*2, entity.getHeight(), entity);
		// The foot probe is a 4 px strip starting 0.001 below the bottom edge and inset 3 px per
		// side, so it finds the floor the entity stands on without overlapping it.
		ApoEntity currentDownEntity = game.getEntity(entity.getX() + 3, entity.getY() + entity.getHeight() + 0.001f, entity.getWidth() - 3*2, 4, entity, true);
		
		if (entity instanceof TalbeRelPlayer) {
			// A player overlapping a tube is treated as touching that tube's finish tube whenever
			// the area just below its feet misses the tube. currentEntity becomes whatever
			// getFinishTube returns.
			if (currentEntity instanceof TalbeRelTube && !currentEntity.intersects(entity.getX()+2, entity.getY() + entity.getHeight() + 1, entity.getWidth()-2*2, entity.getHeight()-2)) {
				currentEntity = ((TalbeRelTube) currentEntity).getFinishTube();
			}
			// A player dies on any body or foot contact with an enemy or turtle, and returns at
			// once so it does not move this frame.
			if (currentEntity instanceof TalbeRelEnemy || currentEntity instanceof TalbeRelTurtle) {
				((TalbeRelPlayer) entity).setBDie(true);
				return;
			} else if (currentDownEntity instanceof TalbeRelEnemy || currentDownEntity instanceof TalbeRelTurtle) {
				((TalbeRelPlayer) entity).setBDie(true);
				return;
			}
		} else if (entity instanceof TalbeRelEnemy) {
			// Enemies ignore each other. An enemy kills a player and then carries on as if nothing
			// blocked it. A turtle kills the enemy, and the return stops it from moving.
			if (currentEntity instanceof TalbeRelEnemy) {
				currentEntity = null;
			}
			if (currentEntity instanceof TalbeRelPlayer) {
				((TalbeRelPlayer) currentEntity).setBDie(true);
				currentEntity = null;
			}
			if (currentEntity instanceof TalbeRelTurtle) {
				((TalbeRelEnemy) entity).setBDie(true);
				return;
			}
			if (currentDownEntity instanceof TalbeRelEnemy) {
				currentDownEntity = null;
			}
			if (currentDownEntity instanceof TalbeRelPlayer) {
				((TalbeRelPlayer) currentDownEntity).setBDie(true);
				currentDownEntity = null;
			}
			if (currentDownEntity instanceof TalbeRelTurtle) {
				((TalbeRelEnemy) entity).setBDie(true);
				return;
			}
		} else if (entity instanceof TalbeRelTurtle) {
			// A turtle kills any enemy or player it touches, then clears the reference so it keeps
			// moving unobstructed.
			if (currentEntity instanceof TalbeRelEnemy) {
				((TalbeRelEnemy) currentEntity).setBDie(true);
				currentEntity = null;
			} else if (currentEntity instanceof TalbeRelPlayer) {
				((TalbeRelPlayer) currentEntity).setBDie(true);
				currentEntity = null;
			}
			if (currentDownEntity instanceof TalbeRelEnemy) {
				((TalbeRelEnemy) currentDownEntity).setBDie(true);
				currentDownEntity = null;
			} else if (currentDownEntity instanceof TalbeRelPlayer) {
				((TalbeRelPlayer) currentDownEntity).setBDie(true);
				currentDownEntity = null;
			}
		}
		
		if (entity.isBVisible()) {
			boolean bNext = true;
			// This flag belongs to this instance; for an enemy, TalbeRelEnemy.setBDie writes it.
			if (!this.isBDie()) {
				/*
				 * Check if the current entity overlaps another entity
				 * If yes that was a collision and it has to be handled
				 */
				if (currentEntity != null) {
					bNext = this.currentEntityCheck(game, time, entity, currentEntity, currentDownEntity);
				}
				
				/*
				 * checks if the enemy is going to fall down
				 */
				this.checkFallEnemy(game, time, entity);
				
				// Foot effects apply only to players, only when nothing overlaps the body, and
				// only if currentEntityCheck did not veto the move.
				if (currentDownEntity != null) {
					/*
					 * if an entity is under the current entity, this have to be checked
					 */
					if (currentEntity == null) {
						if (entity instanceof TalbeRelPlayer) {
							if (bNext) {
								bNext = this.currentDownEntityCheck(game, time, entity, currentDownEntity);
							}
						}
					}
				}
			}
			// bNext is false when the entity was repositioned, consumed an item or entered a tube,
			// and in those cases the frame's movement is skipped.
			if (bNext) {
				this.moveEntity(game, time, entity, currentEntity);
			}
		}
	}

	/**
	 * The method returns false only after a jump, key or keyhole was used; otherwise the move goes
	 * ahead.
	 */
	private boolean currentEntityCheck(TalbeRelGameGround game, int time, ApoEntity entity, ApoEntity currentEntity, ApoEntity currentDownEntity) {
		// An entity with no vertical speed is snapped onto its support, except onto a tube.
		if (entity.getVecY() == 0 && currentDownEntity != null && !(currentDownEntity instanceof TalbeRelTube)) {
			entity.setY(currentDownEntity.getY() - entity.getHeight());
		}

		if (entity instanceof TalbeRelPlayer) {
			/*
			 * a jump will be done 
			 */
			if (currentEntity instanceof TalbeRelJump) {
				currentEntity.setBUse(true);
				TalbeRelJump jumpEntity = (TalbeRelJump)currentEntity;
				// A left-facing jump reacts to a 4 px strip on its left edge.
				if (jumpEntity.isBLeft()) {
					if (entity.intersects(currentEntity.getX(), currentEntity.getY(), 4, currentEntity.getHeight()) == true) {
						// The jump fires only for a player moving right whose right edge is still
						// before the end of the strip. For example, with a jump at x 100 and width
						// 16, the player is placed at x 84, one jump height up, with the jump's
						// vecY negated.
						if (entity.getVecX() > 0 && (entity.getX() + entity.getWidth() < currentEntity.getX() + 4)) {
							entity.setY(currentEntity.getY() - currentEntity.getHeight());
							entity.setX(currentEntity.getX() - currentEntity.getWidth());
							entity.setVecY(-currentEntity.getVecY());
							return false;
						}
					} else if (entity.intersects(currentEntity.getX(), currentEntity.getY(), 4, currentEntity.getHeight()) == true) {
						entity.setVecX(-entity.getVecX());
					}
				} else {
					// This mirrors the left case, using a 4 px strip on the right edge and a
					// player moving left.
					if (entity.intersects(currentEntity.getX() + currentEntity.getWidth() - 4, currentEntity.getY(), 4, currentEntity.getHeight()) == true) {
						if (entity.getVecX() < 0 && (entity.getX() > currentEntity.getX() + currentEntity.getWidth()-4)) {
							entity.setY(currentEntity.getY() - currentEntity.getHeight());
							entity.setX(currentEntity.getX() + currentEntity.getWidth());
							entity.setVecY(-currentEntity.getVecY());
							return false;
						}
					} else if (entity.intersects(currentEntity.getX() + currentEntity.getWidth() - 4, currentEntity.getY(), 4, currentEntity.getHeight()) == true) {
						entity.setVecX(-entity.getVecX());
					}
				}
			} else {
				// A key is collected: it is hidden and the game's key count goes up by one.
				if (currentEntity instanceof TalbeRelKey) {
					currentEntity.setBUse(true);
					currentEntity.setBVisible(false);
					game.setKeys(game.getKeys()+1);
					return false;
				} else if (currentEntity instanceof TalbeRelKeyHole) {
					currentEntity.setBUse(true);
					// A keyhole opens only when the game holds a key, and opening uses one up.
					// Without a key the code falls through and the keyhole blocks like a solid
					// entity.
					if (game.getKeys() > 0) {
						currentEntity.setBVisible(false);
						game.setKeys(game.getKeys()-1);
						return false;
					}
				} else if (currentEntity instanceof TalbeRelTrampoline) {
					currentEntity.setBUse(true);
				} else if (currentEntity instanceof TalbeRelBlock) {
					currentEntity.setBUse(true);
				}
			}
		}
		boolean bLeftRight = false;
		float changeY = 0;
		// changeY shrinks the side probes when the vertical step is fast. For example, vecY*time 3
		// gives changeY 1.1, so each probe runs from y+3.1 with height h-6.2. This keeps a landing
		// or a head bump from counting as a side hit.
		if (Math.abs(entity.getVecY()*time) > 2) {
			changeY = Math.abs(entity.getVecY()*time) - 1.9f;
		}
		boolean bMiddleRight = currentEntity.intersects(entity.getX() + entity.getWidth() - 6, entity.getY() + 2 + changeY, 4, entity.getHeight()-4-2*changeY);
		boolean bMiddleLeft = currentEntity.intersects(entity.getX() + 2, entity.getY() + 2 + changeY, 4, entity.getHeight()-4-2*changeY);
		/*
		 * if the current entity run into other enemies or entities, this changes the direction
		 */
		if(bMiddleRight	|| bMiddleLeft) {
			bLeftRight = true;
			// After bouncing off a player, the player is reversed too if both now move the same
			// way, so the two separate.
			if (currentEntity instanceof TalbeRelPlayer) {
				entity.setVecX(-entity.getVecX());
				if (entity.getVecX() == currentEntity.getVecX()) {
					currentEntity.setVecX(-currentEntity.getVecX());
				}
			} else {
				entity.setVecX(-entity.getVecX());
			}
		}
		
		/*
		 * if the entity stands, so the fall vector can be set to 0 this will not be done, when the entity moves right or left
		 */
		boolean bDownComplete = entity.intersects(currentEntity.getX() + 2, currentEntity.getY(), currentEntity.getWidth()-2*2, 4);
		boolean bUpComplete = entity.intersects(currentEntity.getX() + 2, currentEntity.getY() + currentEntity.getHeight() - 4, currentEntity.getWidth()-2*2, 4);
		boolean bDownMiddle = entity.intersects(currentEntity.getX() + currentEntity.getWidth()/2, currentEntity.getY(), 1, 4);
		boolean bUpMiddle = entity.intersects(currentEntity.getX() + currentEntity.getWidth()/2, currentEntity.getY() + currentEntity.getHeight() - 4, 1, 4);
		// The vertical response runs only while the entity moves vertically, and only when there
		// was no side hit or the contact is centred.
		if ((entity.getVecY() != 0) && (bLeftRight == false || bDownMiddle || bUpMiddle)) {
			/*
			 * if the entity jumps and old is standing, the enemy will be set to a new top position
			 */
			if ((bDownComplete || bUpComplete)) {
				// A vertical hit reverses vecY at half strength and stops it below 0.1. For
				// example, 0.15 becomes -0.075, whose size is under 0.1, so it becomes 0. The
				// entity is then placed below or on top of the other one.
				entity.setVecY(-entity.getVecY()*0.5f);
				if (Math.abs(entity.getVecY()) < 0.1f) {
					entity.setVecY(0.0f);
				}
				
				if (bUpComplete) {
					entity.setY(currentEntity.getY() + currentEntity.getHeight());
				} else {
					entity.setY(currentEntity.getY() - entity.getHeight());
				}
			}
		}
		return true;
	}
	
	/**
	 * An enemy that walks, is not flagged to fall, and has vecY 0 probes a 2x2 spot just past its
	 * next step under its feet. For example, vecX 0.1 and time 10 probe at x+1+width. An empty
	 * spot or another enemy turns it around.
	 */
	private void checkFallEnemy(TalbeRelGameGround game, int time, ApoEntity entity) {
		/*
		 * checks if the enemy is going to fall down
		 */
		if (entity instanceof TalbeRelEnemy && entity.getVecY() == 0 && !((TalbeRelEnemy)entity).isBFall()) {
			ApoEntity nextDownEntity = null;
			if (entity.getVecX() > 0) {
				nextDownEntity = game.getEntity(entity.getX() + entity.getVecX()*time + entity.getWidth(), entity.getY()+entity.getHeight(), 2, 2, entity);
			} else {
				nextDownEntity = game.getEntity(entity.getX() + entity.getVecX()*time, entity.getY()+entity.getHeight(), 2, 2, entity);
			}
			if (nextDownEntity == null || nextDownEntity instanceof TalbeRelEnemy) {
				entity.setVecX(-entity.getVecX());
				entity.setVecY(0);
			}
		}
	}
	
	/**
	 * The method returns false only when the player enters a tube; every other branch lets the
	 * move go ahead.
	 */
	private boolean currentDownEntityCheck(TalbeRelGameGround game, int time, ApoEntity entity, ApoEntity currentDownEntity) {
		if (currentDownEntity.isBVisible() && currentDownEntity instanceof TalbeRelBlock) {
			currentDownEntity.setBUse(true);
		} else if (currentDownEntity.isBVisible() && currentDownEntity instanceof TalbeRelEnd) {
			// The goal is reached only when the end is not already active, the player covers a 4
			// px band at the end's centre, and the player type matches the end's type. The player
			// then disappears.
			if ( !((TalbeRelEnd)currentDownEntity).isBEnd() && entity.contains(currentDownEntity.getX() + currentDownEntity.getWidth()/2 - 2, entity.getY(), 4, 2) && ((TalbeRelEnd)currentDownEntity).getType() == ((TalbeRelPlayer)entity).getType()) {
				((TalbeRelEnd)currentDownEntity).setBEnd(true);
				entity.setBVisible(false);
			}
		} else if (currentDownEntity.isBVisible() && currentDownEntity instanceof TalbeRelBlockJump) {
			currentDownEntity.setBUse(true);
			// A block jump launches the player only while it reports isBJump.
			if (((TalbeRelBlockJump)currentDownEntity).isBJump()) {
				entity.setVecY(-TalbeRelConstants.BLOCKJUMP_VEC_Y);
			}
		} else if (currentDownEntity.isBVisible() && currentDownEntity instanceof TalbeRelTube && ((TalbeRelTube)currentDownEntity).getFinishTube() != null) {
			currentDownEntity.setBUse(true);
			// A positive time means the tube is still cooling down. Entering sets it to TUBE_WAIT_TIME.
			if (((TalbeRelTube)currentDownEntity).getTime() <= 0) {
				// tube keeps the tube the player stands on, so it is the one that gets the
				// cooldown even if currentDownEntity is swapped below.
				TalbeRelTube tube = ((TalbeRelTube)currentDownEntity);
				float x = ((TalbeRelTube)currentDownEntity).getFinishTube().getX();
				float y = ((TalbeRelTube)currentDownEntity).getFinishTube().getY();
				// By default the target is the finish tube. If the area under the feet misses this
				// tube, the roles swap: this tube becomes the target and the finish tube is the
				// one checked for the feet.
				if (!currentDownEntity.intersects(entity.getX()+2, entity.getY() + entity.getHeight() + 1, entity.getWidth()-2*2, entity.getHeight()-2)) {
					x = currentDownEntity.getX();
					y = currentDownEntity.getY();
					currentDownEntity = ((TalbeRelTube)currentDownEntity).getFinishTube();
				}
				/*
				 * If the bottom of the player is complete in the tube this will be declared as a statement
				 */
				if (currentDownEntity.contains(entity.getX()+2, entity.getY() + entity.getHeight() + 1, entity.getWidth()-2*2, 2)) {
					// Entry also requires an empty spot 16 px above the target at x+2. The player
					// is then flagged as in a tube with the target point as its exit.
					ApoEntity aboveFree = game.getEntity(x + 2, y - 16, entity);
					if (aboveFree == null) {
						tube.setTime(TalbeRelConstants.TUBE_WAIT_TIME);
						((TalbeRelPlayer)entity).setBTube(true);
						((TalbeRelPlayer)entity).setTubeEnd(new ApoFloatPoint(x, y));
						return false;
					}
				}
			}
		} else if (currentDownEntity.isBVisible() && currentDownEntity instanceof TalbeRelTrampoline) {
			/*
			 * Check the middle pos of the player
			 */
			ApoEntity currentMiddleDownEntity = game.getEntity(entity.getX() + entity.getWidth()/2, entity.getY() + entity.getHeight() + 1, 1, 4, entity);
			/*
			 * If the middle pos stands also on the trampoline this will be used
			 */
			if (currentMiddleDownEntity == currentDownEntity || (currentMiddleDownEntity instanceof TalbeRelTrampoline)) {
				// The player bounces when its middle also stands on a trampoline. isBJump limits
				// this to once until the trampoline resets it.
				currentDownEntity.setBUse(true);
				if (!((TalbeRelTrampoline)currentDownEntity).isBJump()) {
					entity.setVecY(-TalbeRelConstants.TRAMPOLINE_VEC_Y);
					((TalbeRelTrampoline)currentDownEntity).setBJump(true);
				}
			} else if (currentMiddleDownEntity == null) {
				// When only a corner rests on the trampoline, the player bounces and is pushed
				// away from it. A right corner on the trampoline sends it left, and a left corner
				// sends it right.
				if (currentDownEntity.intersects(entity.getX() + entity.getWidth(), entity.getY() + entity.getHeight() + 1)) {
					if (!((TalbeRelTrampoline)currentDownEntity).isBJump()) {
						entity.setVecY(-TalbeRelConstants.TRAMPOLINE_VEC_Y);
						entity.setVecX(-Math.abs(entity.getVecX()));
						((TalbeRelTrampoline)currentDownEntity).setBJump(true);
					}
				} else if (currentDownEntity.intersects(entity.getX(), entity.getY() + entity.getHeight() + 1)) {
					if (!((TalbeRelTrampoline)currentDownEntity).isBJump()) {
						entity.setVecY(-TalbeRelConstants.TRAMPOLINE_VEC_Y);
						entity.setVecX(Math.abs(entity.getVecX()));
						((TalbeRelTrampoline)currentDownEntity).setBJump(true);
					}
				}
			}
		} else if (currentDownEntity.isBVisible() && (currentDownEntity instanceof TalbeRelKeyHole || currentDownEntity instanceof TalbeRelKey)) {
			// Standing on a key or keyhole with no vertical speed starts a fall at
			// PLAYER_FALL_VEC_Y.
			if (entity.getVecY() == 0) {
				entity.setVecY(entity.getVecY()+TalbeRelConstants.PLAYER_FALL_VEC_Y);
			}
		}
		return true;
	}
	
	private void moveEntity(TalbeRelGameGround game, int time, ApoEntity entity, ApoEntity currentEntity) {
		// Horizontal movement always happens. Gravity of 0.00025*time is added only when vecY is
		// already non-zero. For example, vecY 0.1 with time 10 becomes 0.1025 and moves y by
		// 1.025.
		entity.setX(entity.getX() + entity.getVecX()*time);
		if (Math.abs(entity.getVecY()) != 0) {
			entity.setVecY(entity.getVecY() + 0.00025f*time);
			entity.setY(entity.getY() + entity.getVecY()*time);
		} else {
			// A standing entity probes a 0.5 px strip just under its feet. With nothing below and
			// nothing overlapping, it starts to fall.
			ApoEntity down = game.getEntity(entity.getX() + 2, entity.getY() + entity.getHeight()+0.01f, entity.getWidth()-4, 0.5f, entity);
			if (down == null && currentEntity == null) {
				entity.setVecY(TalbeRelConstants.PLAYER_FALL_VEC_Y);
			}
		}
		
		/*
		 * Check if the entity is now going into another entity
		 */
		ApoEntity newCurrentEntity = game.getEntity(entity.getX()+2, entity.getY(), entity.getWidth()-2*2, entity.getHeight(), entity);
		// If the move leaves the entity inside the same entity it overlapped before, it is pushed
		// back out to that entity's left or right side, still overlapping by 2 px.
		if (currentEntity != null && newCurrentEntity != null) {
			if (currentEntity == newCurrentEntity) {
				if (!(currentEntity instanceof TalbeRelPlayer)) {
					if (entity.getVecX() > 0) {
						entity.setX(currentEntity.getX() - entity.getWidth() + 2);
					} else {
						entity.setX(currentEntity.getX() + currentEntity.getWidth() - 2);
					}
				} else {
					// Between two players, their directions are made opposite. Only a player
					// moving right is separated: it is moved left of the other when that spot is
					// free, otherwise the other player is shoved right when that spot is free.
					if (currentEntity.getVecX() == entity.getVecX()) {
						currentEntity.setVecX(-currentEntity.getVecX());
					}
					if (entity.getVecX() > 0) {
						ApoEntity nextCurrentEntity = game.getEntity(currentEntity.getX() - entity.getWidth() + 2, entity.getY(), entity.getWidth()-4, entity.getHeight(), entity);
						if (nextCurrentEntity == null) {
							entity.setX(currentEntity.getX() - entity.getWidth() + 2);
						} else {
							ApoEntity nextPlayerEntity = game.getEntity(entity.getX() + currentEntity.getWidth() - 2, currentEntity.getY(), currentEntity.getWidth()-4, currentEntity.getHeight(), currentEntity);
							if (nextPlayerEntity == null) {
								currentEntity.setX(entity.getX() + currentEntity.getWidth() - 2);
							}
						}
					}
				}
			}
		}
	}
}

/*
 * Saves and loads levels in a binary .mush format and holds the level last loaded or set.
 * writeLevel writes the grid, tool list, time, enemies, canons and tubes in one fixed order, and
 * readLevel reads them back in that order, rebuilding each entity with sprites cut from the shared
 * tile image. Level files are located by a base name and a number: setLevelName splits them from a
 * file name, and hasNextLevel and readLevel join them again with the .mush suffix, from disk or
 * from a URL. The getters hand out copies of the grid, the tools and the lists.
 */
package talbeRel;

import talbeRel.entities.TalbeRelEnemy;
import talbeRel.entities.TalbeRelEnemyCanon;
import talbeRel.entities.TalbeRelTube;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import org.dalredor.ApoEntity;

public class TalbeRelIO {
	
	/** hier werden sämtliche level-objekte gespeichert */
	private int aPlayground[][];
	
	/** hier werden sämtliche erlaubte tools gespeichert */
	private int aTools[];
	
	/** die verfügbare zeit für ein level */
	private int time;

	/** Das Bild auf dem die einzelnen Spielfiguren sind */
	private BufferedImage iTiles;
	
	private ArrayList<ApoEntity> enemies;
	
	private ArrayList<TalbeRelEnemyCanon> canons;
	
	private ArrayList<TalbeRelTube> tubes;
	
	private int levelNumber;
	
	private String levelName;
	
	/**
	 * Starts with an empty 30 by 30 grid, six tool slots, a time of 180 and a level number of -1
	 * until a name or number is set.
	 */
	public TalbeRelIO( BufferedImage iTiles ) {
		this.iTiles = iTiles;
		time = 180;
		aPlayground = new int[30][30];
		aTools = new int[6];
		enemies = new ArrayList<ApoEntity>();
		canons = new ArrayList<TalbeRelEnemyCanon>();
		tubes = new ArrayList<TalbeRelTube>();
		levelNumber = -1;
		levelName = "";
	}
	
	/**
	 * Keeps the given arrays and lists themselves, not copies, so changes the caller makes
	 * afterwards are what writeLevel saves.
	 */
	public void setAll( int time, int[][] aPlayground, int[] aTools, ArrayList<ApoEntity> enemies, ArrayList<TalbeRelEnemyCanon> canons, ArrayList<TalbeRelTube> tubes ) {
		this.time = time;
		this.aPlayground = aPlayground;
		this.aTools = aTools;
		this.enemies = enemies;
		this.canons = canons;
		this.tubes = tubes;
	}
	
	/**
	 * gibt das aktuelle Spielfeld zurück das gerade gespeichert ist
	 * @return
	 */
	public int[][] getAPlayground( ) {
		// Copies cell by cell so the caller can edit the grid freely; the width comes from the
		// first row, so the grid needs at least one row.
		int[][] aPlayground = new int[this.aPlayground.length][this.aPlayground[0].length];
		for ( int i = 0; i < this.aPlayground.length; i++ ) {
			for ( int j = 0; j < this.aPlayground[0].length; j++ ) {
				aPlayground[i][j] = this.aPlayground[i][j];
			}
		}
		return aPlayground;
	}
	
	/**
	 * gibt alle möglichen tools zurück die im level verfügbar sind
	 * @return
	 */
	public int[] getATools( ) {
		int[] aTools = new int[this.aTools.length];
		for ( int i = 0; i < this.aTools.length; i++ ) {
			aTools[i] = this.aTools[i];
		}
		return aTools;
	}
	
	public int getTime() {
		return this.time;
	}
	
	public String getLevelName() {
		return this.levelName;
	}
	
	public int getLevelNumber() {
		return this.levelNumber;
	}
	
	/**
	 * ArrayList.clone is shallow: the list is new, but the entity objects are shared with this
	 * instance, as in the two getters below.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<TalbeRelEnemyCanon> getCanons() {
		ArrayList<TalbeRelEnemyCanon> arrayList = (ArrayList<TalbeRelEnemyCanon>)this.canons.clone();
		return arrayList;
	}
	
	@SuppressWarnings("unchecked")
	public ArrayList<ApoEntity> getEnemies() {
		return (ArrayList<ApoEntity>) enemies.clone();
	}
	
	@SuppressWarnings("unchecked")
	public ArrayList<TalbeRelTube> getTubes() {
		return (ArrayList<TalbeRelTube>) tubes.clone();
	}
	
	public void setLevelName( String levelName ) {
		int i;
		int count = 0;
		String value = "";
		
		// A name such as levels/level12.mush loses its suffix here; the loop below then collects
		// the trailing digits 12, giving levelNumber 12 and levelName levels/level.
		int t = levelName.lastIndexOf('.');
		if ( t != -1 ) {
			levelName = levelName.substring( 0, t );
		}
		
		for ( i = levelName.length()-1; i >= 0; i-- ) {
			char c = levelName.charAt( i );
			if ( ( c >= '0' ) && ( c <= '9' ) ) {
				value = c + value;
				count++;
			}
			else {
				break;
			}
		}
		// With no trailing digits value is empty, parseInt throws, and the number falls back to 1
		// while the name stays whole.
		try {
			levelNumber = Integer.parseInt( value );
		}
		catch( Exception E ) {
			levelNumber = 1;
		}
		this.levelName = levelName.substring( 0, levelName.length()-value.length() );
	}
	
	public void setLevelNumber( int levelNumber ) {
		this.levelNumber = levelNumber;
	}

	public boolean hasNextLevel( ) {
		return hasNextLevel( false );
	}
	
	/**
	 * Only tests whether the file or URL named by levelName, levelNumber and .mush can be opened;
	 * nothing is read, and any IOException counts as no level.
	 */
	public boolean hasNextLevel( boolean bURL ) {
		try {
			DataInputStream data;
			
			if ( !bURL ) {
				FileInputStream file = new FileInputStream( levelName + levelNumber + ".mush" );
				BufferedInputStream buff = new BufferedInputStream( file );
				data = new DataInputStream( buff );
			}
			else {
				URL connection = new URL( levelName + levelNumber + ".mush" );
				data = new DataInputStream( connection.openStream() );
			}
			
			data.close();
			return true;
		}
		catch ( IOException e ) {
			return false;
		}
	}
	
	/**
	 * schreibt ein level
	 * @param fileName - der komplette dateiname des levels
	 */
	public void writeLevel( String fileName ) {
		
		// The layout is rows, columns, the cells row by row, the tool count and tools, the time,
		// then each entity list as a count followed by its records; readLevel depends on this
		// exact order and these types.
		try ( DataOutputStream data = new DataOutputStream( new BufferedOutputStream( new FileOutputStream( fileName ) ) ) ) {
			
			data.writeInt( aPlayground.length );
			data.writeInt( aPlayground[0].length );
			for ( int i = 0; i < aPlayground.length; i++ ) {
				for ( int j = 0; j < aPlayground[0].length; j++ ) {
					data.writeInt( aPlayground[i][j] );
				}
			}
			data.writeInt( aTools.length );
			for ( int i = 0; i < aTools.length; i++ ) {
				data.writeInt( aTools[i] );
			}
			data.writeInt( time );
			
			// The count includes every entity, but only TalbeRelEnemy entries write a record,
			// so a mixed list gives a file whose count does not match its records.
			data.writeInt( enemies.size() );
			for ( int i = 0; i < enemies.size(); i++ ) {
				if ( enemies.get( i ) instanceof TalbeRelEnemy ) {
					data.writeInt( (int)enemies.get( i ).getX() );
					data.writeInt( (int)enemies.get( i ).getY() );
					data.writeInt( ( (TalbeRelEnemy)enemies.get( i ) ).getTiles() );
					data.writeInt( (int)( (TalbeRelEnemy)enemies.get( i ) ).getTime() );
					// The speed is written as configured, since TalbeRelEnemy divides it by WAIT_TIME.
					data.writeFloat( enemies.get( i ).getVecX() * TalbeRelConstants.WAIT_TIME );
					data.writeBoolean( ( (TalbeRelEnemy)enemies.get( i ) ).isBFall() );
				}
			}
			
			data.writeInt( canons.size() );
			for ( int i = 0; i < canons.size(); i++ ) {
				data.writeInt( (int)canons.get( i ).getX() );
				data.writeInt( (int)canons.get( i ).getY() );
				// Canon speed is written unscaled, and readLevel restores it with setVecX.
				data.writeFloat( canons.get( i ).getVecX() );
				data.writeInt( canons.get( i ).getTime() );
			}			
			
			// A tube still waiting for its finish in the editor is left out.
			data.writeInt( (int)tubes.stream().filter( tube -> tube.getFinishTube() != null ).count() );
			// Skipping the same tubes the count left out keeps the number of records equal to the
			// count just written.
			for ( int i = 0; i < tubes.size(); i++ ) {
				if ( tubes.get( i ).getFinishTube() == null ) {
					continue;
				}
				data.writeInt( (int)tubes.get( i ).getX() );
				data.writeInt( (int)tubes.get( i ).getY() );
				data.writeInt( (int)tubes.get( i ).getFinishTube().getX() );
				data.writeInt( (int)tubes.get( i ).getFinishTube().getY() );
			}
			
			data.close();
		}
		catch ( IOException e ) {
			System.out.println( "Error: " + e );
		}
	}

	public void readLevel( ) {
		readLevel( false );
	}
	
	/**
	 * läd ein level 
	 */
	public void readLevel( boolean bURL ) {
		
		try {
			DataInputStream data;
			
			if ( !bURL ) {
				FileInputStream file = new FileInputStream( levelName + levelNumber + ".mush" );
				BufferedInputStream buff = new BufferedInputStream( file );
				data = new DataInputStream( buff );
			}
			else {
				URL connection = new URL( levelName + levelNumber + ".mush" );
				data = new DataInputStream( connection.openStream() );
			}
			
			try {
				int y = data.readInt();
				int x = data.readInt();
				// Rejects negative sizes and rows with no columns; zero rows passes with any
				// column count and yields an empty grid.
				if ( ( y < 0 ) || ( x < 0 ) || ( ( x == 0 ) && ( y > 0 ) ) ) {
					throw new IOException( "invalid playground size: " + y + "x" + x );
				}
				// The product is taken as a long so two large sizes cannot overflow int before
				// readInts checks the total.
				int[] cells = readInts( data, (long)y * x );
				aPlayground = new int[y][x];
				for ( int i = 0; i < y; i++ ) {
					for ( int j = 0; j < x; j++ ) {
						// Cells arrive row by row, so row i, column j sits at i * x + j; with x of
						// 4, cell (2,1) is entry 9.
						aPlayground[i][j] = cells[i * x + j];
					}
				}
				x = data.readInt();
				aTools = readInts( data, x );
				time = data.readInt();
				
				enemies = new ArrayList<ApoEntity>();
				int size = data.readInt();
				for ( int i = 0; i < size; i++ ) {
					x = data.readInt();
					y = data.readInt();
					int tiles = data.readInt();
					int time = data.readInt();
					float vecX = data.readFloat();
					boolean bFall = data.readBoolean();
					// The sign of the stored speed picks the sprite: a negative speed takes the 32
					// by 16 sub-image at 96,48, any other the one at 0,64.
					if ( vecX < 0 ) {
						enemies.add( new TalbeRelEnemy( iTiles.getSubimage( 96, 48, 32, 16 ), x, y, tiles, time, vecX ) );
					}
					else {
						enemies.add( new TalbeRelEnemy( iTiles.getSubimage( 0, 64, 32, 16 ), x, y, tiles, time, vecX ) );
					}
					( (TalbeRelEnemy)enemies.get( enemies.size()-1 ) ).setBFall( bFall );
				}
				
				canons = new ArrayList<TalbeRelEnemyCanon>();
				size = data.readInt();
				for ( int i = 0; i < size; i++ ) {
					x = data.readInt();
					y = data.readInt();
					float vecX = data.readFloat();
					int time = data.readInt();
					// Each canon is built from three sprites of the tile image, and its speed is
					// set afterwards because the constructor takes none.
					canons.add( new TalbeRelEnemyCanon( iTiles.getSubimage( 80, 80, 16, 16 ), iTiles.getSubimage( 96, 80, 32, 16 ), iTiles.getSubimage( 80, 32, 48, 16 ), x, y, time ) );
					canons.get( canons.size()-1 ).setVecX( vecX );
				}
				
				tubes = new ArrayList<TalbeRelTube>();
				size = data.readInt();
				for ( int i = 0; i < size; i++ ) {
					x = data.readInt();
					y = data.readInt();
					int finishX = data.readInt();
					int finishY = data.readInt();
					tubes.add( new TalbeRelTube( iTiles.getSubimage( 0, 32, 16, 16 ), x, y ) );
					// Each tube record carries its own position and its finish position, which are
					// linked here right after the tube is made.
					tubes.get( tubes.size()-1 ).setFinishTube( finishX, finishY );
				}
				data.close();
			}
			catch ( EOFException e ) {
				System.out.println( "Error: " + e );
			}
			finally {
				data.close();
			}
		}
		catch ( IOException e ) {
			System.out.println( "Error: " + e );
		}
	}
	
	/**
	 * liest count ints aus dem Stream, das Array wächst mit den gelesenen Daten
	 */
	private static int[] readInts( DataInputStream data, long count ) throws IOException {
		// A count above Integer.MAX_VALUE cannot size an array, and a negative count cannot be
		// valid.
		if ( ( count < 0 ) || ( count > Integer.MAX_VALUE ) ) {
			throw new IOException( "invalid count: " + count );
		}
		// Starts at most 1024 long and doubles as data arrives, so a huge count in a short file
		// fails with EOFException instead of allocating its full size first; for 3000 it grows
		// 1024, 2048, then 3000.
		int[] values = new int[(int)Math.min( count, 1024 )];
		for ( int i = 0; i < count; i++ ) {
			if ( i == values.length ) {
				values = Arrays.copyOf( values, (int)Math.min( count, (long)values.length * 2 ) );
			}
			values[i] = data.readInt();
		}
		return values;
	}
}

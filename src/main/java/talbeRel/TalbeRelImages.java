/*
 * Renders the game's static artwork into BufferedImages the caller supplies: gradient sky
 * backgrounds with random hills and blocks, a start panel, clouds, side HUD panels and button
 * sheets of three frames each. Each method that paints takes a Graphics2D from the given image,
 * turns on antialiasing, draws, disposes the Graphics and returns the same image, so the caller
 * decides the size and keeps the image. Math.random drives the background and cloud shapes, so
 * repeated calls give different pictures. Some methods build on others: the game and editor HUDs
 * start with getHudBackground, the settings HUD starts with getHudBackgroundEnemy, and the
 * two-argument getButton passes the default font to the three-argument one.
 */
package talbeRel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

public class TalbeRelImages {
	
	/** eine Variable, in der der Font für die Buttons und die Überschrift im HUD gespeichert wird */
	private Font fontButton;
	/** eine Variable, in der der Font für die Überschriften im Startbild gespeichert wird */
	private Font fontStat;
	/** eine Variable, in der der Font für die kleine und fette Schrift im Startbild gespeichert wird */
	private Font fontStatLittle;
	/** eine Variable, in der der kleine Font für die oberen Buttons gespeichert wird */
	private Font fontButtonAbove;
	
	/**
	 * Konstruktor der Klasse
	 */
	public TalbeRelImages( ) {
		// All four fonts are built once here and shared by later calls. fontStat is used only by
		// getIStat. fontButton is used by getHudBackgroundGame and the two-argument getButton.
		// fontButtonAbove is used by getButtonAbove and the editor tabs.
		this.fontStat = new Font("SansSerif", Font.ITALIC, 25);
		this.fontStatLittle = new Font("SansSerif", Font.BOLD, 17);
		this.fontButton = new Font("SansSerif", Font.ITALIC, 20);
		this.fontButtonAbove = new Font("SansSerif", Font.ITALIC, 14);
	}
	
	/**
	 * Methode zun Berechnen des Hintergrunds
	 * @param iBackground
	 * @return
	 */
	public BufferedImage getBackground( final BufferedImage iBackground ) {
		// Paints straight onto the caller's image and returns that same instance; the image's
		// width and height drive every position below.
		Graphics2D g = (Graphics2D) iBackground.getGraphics();
		g.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
		// Draws a vertical gradient one row per pass: row i gets red 128+i/5 and green 168+i/10
		// with blue fixed at 248, so row 100 gives (148, 178, 248). Red would pass 255 from row
		// 640 on, where the Color constructor throws IllegalArgumentException, so the image may be
		// at most 640 rows tall. Each fillRect is i+1 rows tall and overlaps rows below, but later
		// passes repaint those rows, so each row ends up with its own colour.
		for ( int i = 0; i < iBackground.getHeight(); i++ ) {
			g.setColor( new Color( 128+i/5, 168+i/10, 248));
			g.fillRect(0, i, iBackground.getWidth(), (i+1) );
		}
		
		// The back row of hills uses columns 30 wide, each starting half a column left (x = i*30 -
		// 15), and the loop makes one extra pass so the right edge is covered. For a 640-wide
		// image that is i = 0..21, with the last column starting at 615. Heights run from 55 to
		// 84, and 40 is added so the rounded bottom corners fall below the image and only the top
		// is rounded.
		int width = 30;
		for ( int i = 0; i <= iBackground.getWidth()/width; i++ ) {
			int height = (int) (Math.random() * 30) + 55;
			drawBackground( g, new Color( 128, 192, 232, 150), i*width - width/2, iBackground.getHeight() - height, width, height+40 );
		}
		
		// The front row is drawn after the back row so it lies on top. It is aligned to multiples
		// of 30, 40 to 69 high and darker, and also translucent (alpha 150), so the back row shows
		// through.
		for ( int i = 0; i < iBackground.getWidth()/width; i++ ) {
			int height = (int) (Math.random() * 30) + 40;
			drawBackground( g, new Color( 108, 172, 212, 150), i*width, iBackground.getHeight() - height, width, height+40 );
		}
		
		// Draws three groups of blocks, each with an outer, middle and inner colour. Green gets 2
		// to 6 blocks, blue and orange get 1 to 5 each, and later groups cover earlier ones where
		// they overlap.
		int random = (int) (Math.random() * 5) + 2;
		for ( int i = 0; i < random; i++ ) {
			drawBlock( g, iBackground, new Color( 139, 208, 138 ), new Color( 180, 235, 188 ), new Color( 152, 216, 160 ), 65, 105 );
		}
		
		random = (int) (Math.random() * 5) + 1;
		for ( int i = 0; i < random; i++ ) {
			drawBlock( g, iBackground, new Color( 128, 200, 241 ), new Color( 171, 242, 249 ), new Color( 144, 224, 240 ), 80, 80 );
		}
		
		random = (int) (Math.random() * 5) + 1;
		for ( int i = 0; i < random; i++ ) {
			drawBlock( g, iBackground, new Color( 236, 176, 132 ), new Color( 249, 228, 171 ), new Color( 240, 200, 144 ), 50, 70 );
		}
		// Releases the Graphics taken from getGraphics; the pixels drawn stay in the image.
		g.dispose();
		return iBackground;
	}
	
	/**
	 * Methode zun Berechnen des Hintergrunds - Block
	 * @param g
	 * @param i
	 * @param out
	 * @param in
	 */
	private void drawBlock( final Graphics2D g, final BufferedImage i, final Color out, final Color middle, final Color in, final int w, final int h ) {
		// Height is h plus 0 to 39, and width is w plus 0 to 39. That width only bounds the random
		// x, which runs from 0 to image width minus width; the rectangles themselves are drawn
		// with w.
		int width = (int) (Math.random() * 40) + w;
		int height = (int) (Math.random() * 40) + h;
		int x = (int) (Math.random() * ( i.getWidth() - width ) ); 
		// Draws three nested round rectangles, each one pixel further in: the outer outline, the
		// middle outline and then the filled interior. Their top is image height minus height, so
		// they stand on the bottom edge.
		g.setColor(out);
		g.drawRoundRect(x, i.getHeight() - height, w-1, height, 12, 12);
		g.setColor(middle);
		g.drawRoundRect(x+1, i.getHeight() - (height-1), w-3, height-1, 12, 12);
		g.setColor(in);
		g.fillRoundRect(x+2, i.getHeight() - (height-2), w-4, height-2, 12, 12);
	}
	
	/**
	 * Methode zun Berechnen des Hintergrunds - Rechteck
	 * @param g
	 * @param color
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	private void drawBackground( final Graphics2D g, final Color color, final int x, final int y, final int width, final int height ) {
		// A 30-pixel arc on a 30-wide column makes its top fully rounded.
		g.setColor(color);
		g.fillRoundRect(x, y, width, height, 30, 30);
	}
	
	/**
	 * Methode zun Berechnen des Grafiken zu Beginn des Spieles
	 * @param iStat
	 * @param iTiles
	 * @return
	 */
	public BufferedImage getIStat( final BufferedImage iStat, final BufferedImage iTiles ) {
		// Paints a dark translucent rounded panel (alpha 230). Every centred line is placed at
		// width/2 - stringWidth/2, and most rows are measured from the bottom edge, so the panel
		// height moves them together.
		Graphics2D g = (Graphics2D) iStat.getGraphics();
		g.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
		g.setColor( new Color( 30, 50, 75, 230 ) );
		g.fillRoundRect(0, 0, iStat.getWidth()-1, iStat.getHeight()-1, 20, 20);
		g.setColor(Color.white);
		g.setFont(this.fontStat);
		String s = "=== Apo-Mushroom ===";
		int w = g.getFontMetrics().stringWidth(s);
		g.drawString(s, (iStat.getWidth()/2 - w/2), 30);
		s = "Press the startbutton to start";
		w = g.getFontMetrics().stringWidth(s);
		g.drawString(s, (iStat.getWidth()/2 - w/2), iStat.getHeight() - 10);
		
		// The smaller bold font set here stays active for all the remaining text in this method.
		g.setFont(this.fontStatLittle);
		s = "Basicidea by Tom Miller / Graphics by Nintendo";
		w = g.getFontMetrics().stringWidth(s);
		g.drawString(s, (iStat.getWidth()/2 - w/2), iStat.getHeight() - 60);
		
		g.setFont(this.fontStatLittle);
		s = "Programmed by Jan Roberts";
		w = g.getFontMetrics().stringWidth(s);
		g.drawString(s, (iStat.getWidth()/2 - w/2), iStat.getHeight() - 80);
		
		// The two labels with icons sit at fixed x offsets from 95. Each 16x16 cell from the tile
		// sheet is drawn 15 pixels above the text baseline y, so it lines up with the text.
		int x = 95;
		int y = iStat.getHeight() - 130;
		s = "Get these";
		g.drawString(s, x, y );
		g.drawImage(iTiles.getSubimage(96, 0, 16, 16), x + 85, y - 15, null);
		g.drawImage(iTiles.getSubimage(48, 32, 16, 16), x + 105, y - 15, null);
		
		s = "to these";
		g.drawString(s, x + 130, y );
		g.drawImage(iTiles.getSubimage(64, 32, 16, 16), x + 200, y - 15, null);
		g.drawImage(iTiles.getSubimage(32, 32, 16, 16), x + 220, y - 15, null);
		
		s = "mousewheel or numerical key - choose tool";
		w = g.getFontMetrics().stringWidth(s);
		g.drawString(s, (iStat.getWidth()/2 - w/2), iStat.getHeight() - 150);
		
		s = "left click - use tool / activate block";
		w = g.getFontMetrics().stringWidth(s);
		g.drawString(s, (iStat.getWidth()/2 - w/2), iStat.getHeight() - 170);
		
		// Draws four 4-pixel separator bars: three are measured from the bottom, and one sits at a
		// fixed y of 40 below the heading.
		g.setColor(Color.white);
		g.fillRect(0, iStat.getHeight() - 105, iStat.getWidth(), 4 );
		g.fillRect(0, iStat.getHeight() - 50, iStat.getWidth(), 4 );
		g.fillRect(0, iStat.getHeight() - 205, iStat.getWidth(), 4 );
		g.fillRect(0, 40, iStat.getWidth(), 4 );
		
		// The 4-pixel frame is drawn last, so it lies over the ends of the separator bars.
		g.setStroke(new BasicStroke(4));
		g.drawRoundRect(0, 0, iStat.getWidth()-1, iStat.getHeight()-1, 20, 20);
		
		g.dispose();
		return iStat;
	}
	
	/**
	 * Methode zun Berechnen der Grafiken für die Wolken
	 * @param iCloud
	 * @return
	 */
	public BufferedImage getICloud( final BufferedImage iCloud ) {
		// The whole image becomes a single cloud, with a new random corner arc and alpha on each
		// call.
		Graphics2D g = (Graphics2D) iCloud.getGraphics();
		g.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
		this.drawCloud( g, 0, 0, iCloud.getWidth(), iCloud.getHeight() );
		g.dispose();
		return iCloud;
	}
	
	/**
	 * Methode zun Berechnen der Wolken
	 * @param g
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	private void drawCloud( final Graphics2D g, final int x, final int y, final int width, final int height ) {
		// The corner arc is 20 to 39 and the alpha 195 to 254; the fill and both outlines share
		// them, so the cloud has one opacity.
		int round = (int) (Math.random() * 20) + 20;
		
		int alpha = (int) (Math.random() * 60) + 195;
		g.setColor(new Color( 255, 255, 255, alpha));
		g.fillRoundRect(x, y, width-1, height-1, round, round);
		g.setColor(new Color(159, 220, 247, alpha));
		// This outline is one pixel larger on every side than the inner outline drawn after it; in
		// getICloud that puts it on the image border.
		g.drawRoundRect(x-1, y-1, width+1, height+1, round, round);
		g.setColor(new Color(185, 247, 247, alpha));
		g.drawRoundRect(x, y, width-1, height-1, round, round);
	}
	
	/**
	 * Methode zun Berechnen des HUDS
	 * @param iBackground
	 * @return
	 */
	public BufferedImage getHudBackground( final BufferedImage iBackground ) {
		// Uses the same gradient as getBackground, so the same 640-row limit applies. A 4-pixel
		// black frame follows; the stroke is centred on the rectangle path, so about half of it
		// falls outside the image.
		Graphics2D g = (Graphics2D) iBackground.getGraphics();
		g.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
		for ( int i = 0; i < iBackground.getHeight(); i++ ) {
			g.setColor( new Color( 128+i/5, 168+i/10, 248));
			g.fillRect(0, i, iBackground.getWidth(), (i+1) );
		}
		
		g.setColor(Color.BLACK);
		g.setStroke( new BasicStroke( 4 ) );
		g.drawRect(0, 0, iBackground.getWidth() - 1, iBackground.getHeight() - 1);
		g.dispose();
		return iBackground;
	}
	
	/**
	 * Methode zun Berechnen der Spiele-Oberflächen
	 * @param iBackground
	 * @return
	 */
	public BufferedImage getHudBackgroundGame( final BufferedImage iBackground, final BufferedImage iTiles ) {
		// getHudBackground first paints the gradient and frame onto this same image. Then come the
		// game panel parts: the title, a panel from y 35 to 235 with a "Tools" heading, two
		// 30-high bars at 250 and 290, and a 4-pixel black bar at y 330.
		Graphics2D g = (Graphics2D) iBackground.getGraphics();
		g.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
		
		g.drawImage( this.getHudBackground(iBackground), 0, 0, null );
		
		g.setColor(Color.black);
		g.fillRect(0, 330, iBackground.getWidth(), 4);
		
		g.setFont( this.fontButton );
		String s = "TalbeRel";
		int w = g.getFontMetrics().stringWidth(s);
		// The title is centred at baseline 25. "Tools" further down reuses this font and the black
		// set for the panel outline.
		g.drawString(s, (iBackground.getWidth()/2 - w/2), 25);
		
		g.setColor(new Color( 160, 200, 248));
		g.fillRect(5, 290, iBackground.getWidth()-11, 30);
		g.setColor(Color.black );
		g.drawRect(5, 290, iBackground.getWidth()-11, 30);
		// y 297 centres the 16-pixel icon in the 30-high bar at 290: both have their middle at
		// 305.
		g.drawImage(iTiles.getSubimage(80, 48, 16, 16), 15, 297, null );
		
		g.setColor(new Color( 160, 200, 248));
		g.fillRect(5, 250, iBackground.getWidth()-11, 30);
		g.setColor(Color.black );
		g.drawRect(5, 250, iBackground.getWidth()-11, 30);
		
		g.setColor(new Color( 160, 200, 248));
		g.fillRect(5, 35, iBackground.getWidth()-11, 200);
		g.setColor(Color.black );
		g.drawRect(5, 35, iBackground.getWidth()-11, 200);
		
		s = "Tools";
		w = g.getFontMetrics().stringWidth(s);
		g.drawString(s, (iBackground.getWidth()/2 - w/2), 55);
		
		g.dispose();
		
		return iBackground;
	}
	
	/**
	 * Methode zun Berechnen der Spiele-Oberflächen
	 * @param iBackground
	 * @return
	 */
	public BufferedImage getHudBackgroundEditor( final BufferedImage iBackground ) {
		// Order matters here. The tab outlines come first, then the panel with its top border at y
		// 39, then the tab interiors refilled in the panel colour. That refill paints over the
		// border under each tab, so tab and panel read as one shape.
		Graphics2D g = (Graphics2D) iBackground.getGraphics();
		g.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
		
		g.drawImage( this.getHudBackground(iBackground), 0, 0, null );
		
		for ( int i = 0; i < 2; i++ ) {
			g.setColor(Color.black);
			// Each tab is a rounded rectangle for the top corners plus a plain rectangle over its
			// lower half, which squares off the bottom corners.
			g.drawRoundRect(5 + i*75, 10, 74, 29, 20, 20);
			g.drawRect( 5 + i*75, 25, 74, 15);
		}
		
		g.setColor(new Color( 160, 200, 248));
		g.fillRect(5, 39, iBackground.getWidth()-11, 300);
		g.setColor(Color.black );
		g.drawRect(5, 39, iBackground.getWidth()-11, 300);
		
		for ( int i = 0; i < 2; i++ ) {
			g.setColor(new Color( 160, 200, 248));
			g.fillRoundRect(6 + i*75, 11, 73, 29, 20, 20);
			g.fillRect( 6 + i*75, 24, 73, 17);
		}
		g.setColor( Color.black);
		
		String text = "Build";
		g.setFont( this.fontButtonAbove );
		int w = g.getFontMetrics().stringWidth(text);
		int x = 75;
		// Centres the label in its 75-wide tab: left edge plus 37 minus half the text width. A
		// 30-wide label gives 5 + 37 - 15 = 27, and baseline 31 falls inside the tab, which spans
		// 10 to 39.
		g.drawString(text, 5 + x/2 - w/2, 31);
		
		text = "Settings";
		g.setFont( this.fontButtonAbove );
		w = g.getFontMetrics().stringWidth(text);
		x = 75;
		g.drawString(text, 80 + x/2 - w/2, 31);
		
		g.dispose();
		return iBackground;
	}
	
	/**
	 * Methode zun Berechnen der Buttons - Game
	 * @param iButton
	 * @param iTiles
	 * @param text
	 * @return
	 */
	public BufferedImage getButtonGame( final BufferedImage iButton, final BufferedImage iTiles, final String text ) {
		// A button sheet holds three frames side by side, each a third of the width (x = width/3).
		// Frame 0 is plain, frame 1 gets a translucent yellow bar and frame 2 a translucent red
		// bar under the label. Here the whole iTiles image is drawn 10 pixels from each frame's
		// left edge at y 2, and the white label sits near the bottom.
		Graphics2D g = (Graphics2D) iButton.getGraphics();
		g.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
		
		for ( int i = 0; i < 3; i++ ) {
			g.setColor( new Color( 80, 100, 148 ) );
			// With a width of 300, frames start at 0, 100 and 200 and are 99 wide, which leaves a
			// one-pixel gap between neighbours.
			g.fillRoundRect(iButton.getWidth()*i/3, 0, iButton.getWidth()/3-1, iButton.getHeight()-1, 20, 20);
			g.setFont( TalbeRelConstants.FONTBUTTONTILE );
			int w = g.getFontMetrics().stringWidth(text);
			int x = iButton.getWidth()/3;
			g.drawImage( iTiles, 10 + i*x, 2, null );
			if ( i == 1 ) {
				g.setColor(new Color( 255, 255, 0, 100 ));
				// The bar is as wide as the label and 8 high, running from 12 to 4 pixels above
				// the bottom, so it sits behind the label, whose baseline is 4 above the bottom.
				g.fillRoundRect( i*x + x/2 - w/2, iButton.getHeight() - 12, w, 8, 20, 20);
			} else if ( i == 2 ) {
				g.setColor(new Color( 255, 0, 0, 100 ));
				g.fillRoundRect( i*x + x/2 - w/2, iButton.getHeight() - 12, w, 8, 20, 20);
			}
			g.setColor( Color.black );
			g.drawRoundRect(iButton.getWidth()*i/3, 0, iButton.getWidth()/3-1, iButton.getHeight()-1, 20, 20);
			g.setColor( Color.white );
			g.drawString(text, i*x + x/2 - w/2, iButton.getHeight() - 4);
		}
		
		g.dispose();
		return iButton;
	}
	
	/**
	 * Methode zun Berechnen der Buttons
	 * @param iButton
	 * @param text
	 * @return
	 */
	public BufferedImage getButton( final BufferedImage iButton, final String text ) {
		// Uses the default button font built in the constructor.
		return this.getButton(iButton, text, this.fontButton);
	}
	
	/**
	 * Methode zun Berechnen der Buttons
	 * @param iButton
	 * @param text
	 * @return
	 */
	public BufferedImage getButton( final BufferedImage iButton, final String text, final Font font ) {
		// Uses the same three-frame layout, with a translucent light blue fill (alpha 200), a
		// black border, and a black label centred both ways at baseline height/2 + 6. The bar
		// extends 6 pixels past each end of the label: a 40-wide label in the middle frame of a
		// 300-wide sheet gets a bar from x 124 that is 52 wide.
		Graphics2D g = (Graphics2D) iButton.getGraphics();
		g.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
		
		for ( int i = 0; i < 3; i++ ) {
			g.setColor( new Color( 160, 200, 248, 200 ) );
			g.fillRoundRect(iButton.getWidth()*i/3, 0, iButton.getWidth()/3-1, iButton.getHeight()-1, 20, 20);
			g.setFont( font );
			int w = g.getFontMetrics().stringWidth(text);
			int x = iButton.getWidth()/3;
			if ( i == 1 ) {
				g.setColor(new Color( 255, 255, 0, 100 ));
				g.fillRoundRect( i*x + x/2 - w/2 - 6, iButton.getHeight()/2 - 4, w+12, 8, 20, 20);
			} else if ( i == 2 ) {
				g.setColor(new Color( 255, 0, 0, 100 ));
				g.fillRoundRect( i*x + x/2 - w/2 - 6, iButton.getHeight()/2 - 4, w+12, 8, 20, 20);
			}
			g.setColor( Color.black );
			g.drawRoundRect(iButton.getWidth()*i/3, 0, iButton.getWidth()/3-1, iButton.getHeight()-1, 20, 20);
			g.drawString(text, i*x + x/2 - w/2, iButton.getHeight()/2 + 6);
		}
		
		g.dispose();
		return iButton;
	}
	
	/**
	 * Methode zun Berechnen der Buttons
	 * @param iButton
	 * @param text
	 * @return
	 */
	public BufferedImage getButtonAbove( final BufferedImage iButton, final String text ) {
		// Builds tab-shaped frames from a rounded outline plus a plain rectangle over the lower
		// half, which gives square bottom corners. The same two shapes are then filled one pixel
		// inside, so the black outline stays visible. The highlight bar is 6 high around the
		// vertical centre.
		Graphics2D g = (Graphics2D) iButton.getGraphics();
		g.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
		
		for ( int i = 0; i < 3; i++ ) {
			g.setColor( Color.black);
			g.drawRoundRect(iButton.getWidth()*i/3, 0, iButton.getWidth()/3-1, iButton.getHeight()-1, 20, 20);
			g.drawRect(iButton.getWidth()*i/3, iButton.getHeight()/2, iButton.getWidth()/3-1, iButton.getHeight()/2-1);
			g.setColor( new Color( 190, 248, 248 ) );
			g.fillRoundRect(1 + iButton.getWidth()*i/3, 1, iButton.getWidth()/3-2, iButton.getHeight()-3, 20, 20);
			g.fillRect(1 + iButton.getWidth()*i/3, iButton.getHeight()/2, iButton.getWidth()/3-2, iButton.getHeight()/2-1);
			g.setFont( this.fontButtonAbove );
			int w = g.getFontMetrics().stringWidth(text);
			int x = iButton.getWidth()/3;
			if ( i == 1 ) {
				g.setColor(new Color( 255, 255, 0, 100 ));
				g.fillRoundRect( i*x + x/2 - w/2 - 6, iButton.getHeight()/2 - 3, w+12, 6, 20, 20);
			} else if ( i == 2 ) {
				g.setColor(new Color( 255, 0, 0, 100 ));
				g.fillRoundRect( i*x + x/2 - w/2 - 6, iButton.getHeight()/2 - 3, w+12, 6, 20, 20);
			}
			g.setColor( Color.black);
			g.drawString(text, i*x + x/2 - w/2, iButton.getHeight()/2 + 4);
		}
		
		g.dispose();
		return iButton;
	}
	
	/**
	 * Methode zun Berechnen der Buttonbilder - Tile
	 * @param iButton
	 * @param iTiles
	 * @return
	 */
	public BufferedImage getButtonTile( final BufferedImage iButton, final BufferedImage iTiles, final String text ) {
		// Works like getButtonGame, except the iTiles image is centred in each frame (i*x + x/2 -
		// image width/2) instead of sitting 10 pixels from the left.
		Graphics2D g = (Graphics2D) iButton.getGraphics();
		g.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
		
		for ( int i = 0; i < 3; i++ ) {
			g.setColor( new Color( 80, 100, 148 ) );
			g.fillRoundRect(iButton.getWidth()*i/3, 0, iButton.getWidth()/3-1, iButton.getHeight()-1, 20, 20);
			g.setFont( TalbeRelConstants.FONTBUTTONTILE );
			int w = g.getFontMetrics().stringWidth(text);
			int x = iButton.getWidth()/3;
			g.drawImage( iTiles, i*x + x/2 - iTiles.getWidth()/2, 2, null );
			if ( i == 1 ) {
				g.setColor(new Color( 255, 255, 0, 100 ));
				g.fillRoundRect( i*x + x/2 - w/2, iButton.getHeight() - 12, w, 8, 20, 20);
			} else if ( i == 2 ) {
				g.setColor(new Color( 255, 0, 0, 100 ));
				g.fillRoundRect( i*x + x/2 - w/2, iButton.getHeight() - 12, w, 8, 20, 20);
			}
			g.setColor( Color.black );
			g.drawRoundRect(iButton.getWidth()*i/3, 0, iButton.getWidth()/3-1, iButton.getHeight()-1, 20, 20);
			g.setColor( Color.white );
			g.drawString(text, i*x + x/2 - w/2, iButton.getHeight() - 4);
		}
		
		g.dispose();
		return iButton;
	}
	
	/**
	 * Methode zun Berechnen der Buttonbilder - Gegner
	 * @param iButton
	 * @param iTiles
	 * @return
	 */
	public BufferedImage getButtonEnemy( final BufferedImage iButton, final BufferedImage iTiles, final boolean bRotate ) {
		// Draws no background or border, only the image in each frame, with a translucent bar
		// behind it in frames 1 and 2. The bar is as wide as iTiles and 16 high around the
		// vertical centre.
		Graphics2D g = (Graphics2D) iButton.getGraphics();
		g.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
		
		for ( int i = 0; i < 3; i++ ) {
			int x = iButton.getWidth()/3;
			int w = iTiles.getWidth();
			if ( i == 1 ) {
				g.setColor(new Color( 255, 255, 0, 100 ));
				g.fillRoundRect( i*x + x/2 - w/2, iButton.getHeight()/2 - 8, w, 16, 5, 5);
			} else if ( i == 2 ) {
				g.setColor(new Color( 255, 0, 0, 100 ));
				g.fillRoundRect( i*x + x/2 - w/2, iButton.getHeight()/2 - 8, w, 16, 5, 5);
			}
			// Without the flag, the whole iTiles image is drawn at y 2. With it, only the 16x16
			// top-left area is drawn, and its source corners run from (16,0) to (0,16), right to
			// left, so drawImage mirrors it horizontally into a 16x16 target.
			if ( !bRotate ) {
				g.drawImage( iTiles, i*x + x/2 - w/2, 2, null );
			} else {
				g.drawImage( iTiles, i*x + x/2 - w/2, 2, i*x + x/2 - w/2 + 16, 18, 16, 0, 0, 16, null );
			}
		}
		
		g.dispose();
		return iButton;
	}
	
	/**
	 * Methode zun Berechnen des HUDs für die Einstellungen
	 * @param iHud
	 * @param iTiles
	 * @return
	 */
	public BufferedImage getHudBackgroundSettings( final BufferedImage iHud, final BufferedImage iTiles ) {
		// getHudBackgroundEnemy first paints its panel onto this same image. Then come seven rows,
		// each a 16x16 icon from the tile sheet at x 5 and a white label at x 25. Each label
		// baseline is 15 below its icon's top (10/25, 35/50 … 170/185). The last row steps 35
		// instead of 25.
		Graphics2D g = (Graphics2D) iHud.getGraphics();
		g.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
		
		g.drawImage( this.getHudBackgroundEnemy(iHud), 0, 0, null );
		g.drawImage( iTiles.getSubimage(112, 0, 16, 16), 5, 10, null);
		g.drawImage( iTiles.getSubimage(64, 48, 16, 16), 5, 35, null);
		g.drawImage( iTiles.getSubimage(64, 64, 16, 16), 5, 60, null);
		g.drawImage( iTiles.getSubimage(80, 64, 16, 16), 5, 85, null);
		g.drawImage( iTiles.getSubimage(96, 64, 16, 16), 5, 110, null);
		g.drawImage( iTiles.getSubimage(0, 32, 16, 16), 5, 135, null);
		g.drawImage( iTiles.getSubimage(80, 48, 16, 16), 5, 170, null);
		
		g.setColor( Color.white );
		g.setFont( TalbeRelConstants.FONTBUTTONTILE );
		g.drawString("Block", 25, 25);
		g.drawString("Turtle", 25, 50);
		g.drawString("Tramp", 25, 75);
		g.drawString("Jump", 25, 100);
		g.drawString("Jump", 25, 125);
		g.drawString("Tube", 25, 150);
		g.drawString("Time", 25, 185);
		
		g.dispose();
		return iHud;
	}
	
	/**
	 * Methode zun Berechnen des HUD-Hintergrunds
	 * @param iHud
	 * @return
	 */
	public BufferedImage getHudBackgroundEnemy( final BufferedImage iHud ) {
		// Fills the whole image with a dark blue rounded panel (arc 20) and a one-pixel black
		// outline; getHudBackgroundSettings draws on top of it.
		Graphics2D g = (Graphics2D) iHud.getGraphics();
		g.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
		
		g.setColor( new Color( 80, 100, 148 ) );
		g.fillRoundRect(0, 0, iHud.getWidth()-1, iHud.getHeight()-1, 20, 20);
		g.setColor(Color.black);
		g.drawRoundRect(0, 0, iHud.getWidth()-1, iHud.getHeight()-1, 20, 20);
		
		g.dispose();
		return iHud;
	}

}

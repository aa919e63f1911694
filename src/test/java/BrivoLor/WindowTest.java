/*
 * Base for the window tests: before each test a new PrankConfigMain is built on the event thread,
 * and after it every window is disposed. onEdt runs work on the event thread and waits for it,
 * rethrowing any exception in the test thread. later queues work for actions that open modal
 * dialogs, and waitFor polls a condition on the event thread until a ten-second deadline. The
 * other helpers dispatch mouse events and search showing dialogs for components. runOperation
 * joins them together: it starts the action later, waits until the progress dialog reports it has
 * finished, reads the result label and closes the dialog.
 */
package BrivoLor;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Opens the real main window for each test and drives it as a user would, on the event thread.
 */
abstract class WindowTest
{
  /**
   * Built again for each test by openWindow.
   */
  protected PrankConfigMain window;

  /**
   * Unlike Runnable, this lets test lambdas throw checked exceptions.
   */
  interface Action
  {
    void run() throws Exception;
  }

  @BeforeEach
  void openWindow() throws Exception
  {
    onEdt( () -> window = new PrankConfigMain() );
  }

  @AfterEach
  void closeWindows() throws Exception
  {
    onEdt( () -> {
      // Dialogs left open by a failing test are disposed too, so find in the next test cannot pick
      // them up.
      for( Window w : Window.getWindows() )
        w.dispose();
    } );
  }

  static void onEdt( Action action ) throws Exception
  {
    // A one-element array carries the exception out of the lambda, so the caller gets it unwrapped
    // instead of inside invokeAndWait's own exception.
    Exception[] failure = new Exception[1];

    SwingUtilities.invokeAndWait( () -> {
      try
      {
        action.run();
      }
      catch( Exception e )
      {
        failure[0] = e;
      }
    } );
    if( failure[0] != null )
      throw failure[0];
  }

  /**
   * For an action that opens a modal dialog, which blocks it until the dialog closes.
   */
  static void later( Action action )
  {
    SwingUtilities.invokeLater( () -> {
      try
      {
        action.run();
      }
      catch( Exception e )
      {
        // Nothing waits for this task, so a failure only reaches the event thread's exception
        // handler, as an unchecked exception.
        throw new RuntimeException( e );
      }
    } );
  }

  static void waitFor( BooleanSupplier condition ) throws Exception
  {
    // Deadline of 10 seconds, polled every 50 ms, so roughly 200 checks before the test fails with
    // "timed out".
    long end = System.currentTimeMillis() + 10000;

    while( !onEdtValue( condition ) )
    {
      assertTrue( System.currentTimeMillis() < end, "timed out" );
      Thread.sleep( 50 );
    }
  }

  private static boolean onEdtValue( BooleanSupplier condition ) throws Exception
  {
    boolean[] value = new boolean[1];

    // The condition is read on the event thread, where the Swing state it reads is changed.
    onEdt( () -> value[0] = condition.getAsBoolean() );
    return value[0];
  }

  /**
   * A mouse press, release and click in the middle of the component.
   */
  static void click( Component c )
  {
    press( c, MouseEvent.MOUSE_PRESSED );
    press( c, MouseEvent.MOUSE_RELEASED );
    press( c, MouseEvent.MOUSE_CLICKED );
  }

  static void press( Component c, int id )
  {
    // A single-click, button 1 event with no modifiers at the component's centre, dispatched
    // straight to its listeners; callers run it inside an event-thread task.
    c.dispatchEvent( new MouseEvent( c, id, System.currentTimeMillis(), 0, c.getWidth() / 2,
                                     c.getHeight() / 2, 1, false, MouseEvent.BUTTON1 ) );
  }

  /**
   * The showing dialog's option pane, closed after its message is read.
   */
  static String closeOptionPane() throws Exception
  {
    String[] message = new String[1];

    // The pane is searched for again in the next task because waitFor keeps only the boolean.
    waitFor( () -> find( JOptionPane.class ) != null );
    onEdt( () -> {
      JOptionPane pane = find( JOptionPane.class );
      message[0] = String.valueOf( pane.getMessage() );
      // Disposes the whole dialog that holds the pane.
      SwingUtilities.getWindowAncestor( pane ).dispose();
    } );
    return message[0];
  }

  /**
   * The first component of the type in a showing dialog, or null.
   */
  static <T> T find( Class<T> type )
  {
    for( Window w : Window.getWindows() )
    {
      // A window of the requested type matches directly, which is how a dialog class such as the
      // progress dialog is found.
      if( type.isInstance( w ) && w.isShowing() )
        return type.cast( w );

      // Only showing JDialogs are searched inside, so components of the main frame are never
      // returned.
      if( w instanceof JDialog && w.isShowing() )
      {
        T found = find( type, ( (JDialog) w ).getContentPane() );

        if( found != null )
          return found;
      }
    }
    return null;
  }

  static <T> T find( Class<T> type, Container container )
  {
    // Depth-first: the first matching component in child order wins, even if a nested one comes
    // earlier on screen.
    for( Component c : container.getComponents() )
    {
      if( type.isInstance( c ) )
        return type.cast( c );

      if( c instanceof Container )
      {
        T found = find( type, (Container) c );

        if( found != null )
          return found;
      }
    }
    return null;
  }

  AbstractButton menuItem( String text )
  {
    // Only the direct items of each top-level menu are checked; items inside submenus are not
    // reached.
    for( int m = 0; m < window.getJMenuBar().getMenuCount(); m++ )
    {
      JMenu menu = window.getJMenuBar().getMenu( m );

      for( int i = 0; i < menu.getItemCount(); i++ )
        if( menu.getItem( i ).getText().equals( text ) )
          return menu.getItem( i );
    }
    // Fails the test with the missing item's text.
    throw new AssertionError( "no menu item " + text );
  }

  /**
   * Runs a keyboard operation from the menu, waits for its result, closes its dialog and returns
   * the result.
   */
  static String runOperation( Action action ) throws Exception
  {
    String[] result = new String[1];

    later( action );
    // The progress dialog must both exist and have set finished before its label holds the result.
    waitFor( () -> find( KeyboardProgressDialog.class ) != null
                   && find( KeyboardProgressDialog.class ).finished );
    onEdt( () -> {
      KeyboardProgressDialog dialog = find( KeyboardProgressDialog.class );
      result[0] = dialog.resultLabel.getText();
      // The dialog is closed through its own button, as a user would close it.
      dialog.closeButton.doClick();
    } );
    return result[0];
  }
}

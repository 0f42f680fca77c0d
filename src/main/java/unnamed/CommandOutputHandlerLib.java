package unnamed;

/**
 * Library-only kind moved out of CommandOutputHandler (stays out of the build): mode 4 is the
 * RootTools toolbox/busybox probe ("checkUtil"); nothing in the program constructs it. This is the
 * case as it stood in CommandOutputHandler.onLine, unchanged.
 */
final class CommandOutputHandlerLib {
    /*
            case 0x4:
                // target is the path of the toolbox or busybox binary being probed
                String tool = (String) target;
                // toolbox counts as found unless the line says "no such tool". busybox counts as
                // found if the line contains "rm". toolFound is only ever set to true here.
                if(tool.endsWith("toolbox"))
                {
                    if(!line.contains("no such tool"))
                        ShellToolState.toolFound = true;
                } else if(tool.endsWith("busybox") && line.contains("rm"))
                    ShellToolState.toolFound = true;
                break;

    */
}

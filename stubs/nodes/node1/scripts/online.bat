@echo off
rem run before the group goes online

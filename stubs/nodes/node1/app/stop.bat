@echo off
rem stop the application
